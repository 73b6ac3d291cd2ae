/*
 * Reads and writes cached-course rows in the course_parent table through the shared database from
 * CreateDBTable. addParent creates a row or wholly overwrites it. Its state and download progress
 * are then changed one column at a time by parentId, and deleteParent removes it. initParentList
 * rebuilds every row into a CourseParentBean list. Each method takes a Context only to reach the
 * database.
 */
package com.renvavel.slznz.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvavel.slznz.bean.CourseParentBean;

import java.util.ArrayList;

/**
 * The cached courses (table course_parent). State: 0 downloading, 1 done.
 */
public class CourseParentDownDataManager {

    /**
     * Must match the table name created in CreateDBTable.
     */
    private static final String TABLE = "course_parent";

    /**
     * All cached courses, ordered by parentOrder.
     */
    public static ArrayList<CourseParentBean> initParentList(Context context) {
        ArrayList<CourseParentBean> list = new ArrayList<>();
        SQLiteDatabase db = CreateDBTable.getDatabase(context);
        // Null columns select every column, so each getColumnIndex below finds its column;
        // ordering by parentOrder returns rows in the order given to addParent, with ties in no
        // set order.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "parentOrder");
        try {
            while (cursor.moveToNext()) {
                CourseParentBean bean = new CourseParentBean();
                bean.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                bean.setParentOrder(cursor.getInt(cursor.getColumnIndex("parentOrder")));
                bean.setParentName(cursor.getString(cursor.getColumnIndex("parentName")));
                bean.setParentPath(cursor.getString(cursor.getColumnIndex("parentPath")));
                bean.setParentProgress(cursor.getInt(cursor.getColumnIndex("parentProgress")));
                bean.setParentSize(cursor.getString(cursor.getColumnIndex("parentSize")));
                bean.setParentDownSize(cursor.getString(cursor.getColumnIndex("parentDownSize")));
                bean.setParentState(cursor.getInt(cursor.getColumnIndex("parentState")));
                bean.setParentSumCount(cursor.getInt(cursor.getColumnIndex("parentSumCount")));
                list.add(bean);
            }
        } finally {
            // Closed in finally so an exception while reading rows does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    /**
     * Changes only parentState of the matching row; an unknown parentId updates no row and raises
     * nothing.
     */
    public static void upDateParentState(Context context, String parentId, int state) {
        ContentValues values = new ContentValues();
        values.put("parentState", state);
        CreateDBTable.getDatabase(context).update(TABLE, values, "parentId = ?", new String[]{parentId});
    }

    /**
     * Writes progress as given, with no range check; as with the state update, an unknown parentId
     * changes nothing.
     */
    public static void upDateParentDownLoadProgress(Context context, String parentId, int progress) {
        ContentValues values = new ContentValues();
        values.put("parentProgress", progress);
        CreateDBTable.getDatabase(context).update(TABLE, values, "parentId = ?", new String[]{parentId});
    }

    /**
     * Inserts the course, or replaces the row of the same parentId.
     */
    public static void addParent(Context context, CourseParentBean bean) {
        ContentValues values = new ContentValues();
        values.put("parentId", bean.getParentId());
        values.put("parentOrder", bean.getParentOrder());
        values.put("parentName", bean.getParentName());
        values.put("parentPath", bean.getParentPath());
        values.put("parentProgress", bean.getParentProgress());
        values.put("parentSize", bean.getParentSize());
        values.put("parentDownSize", bean.getParentDownSize());
        values.put("parentState", bean.getParentState());
        values.put("parentSumCount", bean.getParentSumCount());
        // CONFLICT_REPLACE relies on parentId being the primary key: an existing row with that id
        // is deleted and this one inserted, so its progress and state become the bean's values.
        CreateDBTable.getDatabase(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteParent(Context context, String parentId) {
        // Removes only the database row.
        CreateDBTable.getDatabase(context).delete(TABLE, "parentId = ?", new String[]{parentId});
    }
}
