/*
 * Stores and loads question sets in the question table, each set under one sectionId and ordered
 * by mOrder. saveQuestionList replaces a whole set in one transaction. getQuestionList, and its
 * alias getQuestionZNList, read the set back in saved order through readBean. updateMyAnswer
 * changes a single answer in place. It only affects rows that exist, so a set must be saved before
 * its answers are updated.
 */
package com.renvavel.slznz.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvavel.slznz.bean.TestQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目的本地存储（question 表，由 CreateDBTable 建立）。
 * sectionId 是一套题的键：真题的 yearExamId、"zhineng" 或 "collect_<knowledgeId>"。
 */
public class QDataManager {

    private static final String TABLE = "question";

    /**
     * 用新题目替换该键下的所有题目，mOrder 记录顺序
     */
    public static void saveQuestionList(Context context, String sectionId, List<TestQuestionBean> list) {
        SQLiteDatabase db = CreateDBTable.getDatabase(context);
        // The delete and the inserts share one transaction: if any step throws, endTransaction
        // without setTransactionSuccessful rolls everything back and the old set stays.
        db.beginTransaction();
        try {
            // Clearing first drops questions missing from the new list; an empty list leaves the
            // set with no rows.
            db.delete(TABLE, "sectionId=?", new String[]{sectionId});
            for (int i = 0; i < list.size(); i++) {
                TestQuestionBean bean = list.get(i);
                // The caller's beans get their position too, so they match what getQuestionList
                // later returns; for a list of three, mOrder is 0, 1, 2.
                bean.setmOrder(i);
                ContentValues values = new ContentValues();
                values.put("sectionId", sectionId);
                values.put("id", bean.getId());
                values.put("mOrder", i);
                values.put("title", bean.getTitle());
                values.put("choice0", bean.getChoice0());
                values.put("choice1", bean.getChoice1());
                values.put("choice2", bean.getChoice2());
                values.put("choice3", bean.getChoice3());
                values.put("choice4", bean.getChoice4());
                values.put("choice5", bean.getChoice5());
                values.put("answer0", bean.getAnswer0());
                values.put("description", bean.getDescription());
                values.put("descriptionUrl", bean.getDescriptionUrl());
                values.put("quesType", bean.getQuesType());
                values.put("count", bean.getCount());
                values.put("material", bean.getMaterial());
                values.put("answerStatus", bean.getAnswerStatus());
                values.put("answerList", bean.getAnswerList());
                values.put("parentSectionId", bean.getParentSectionId());
                values.put("trueVersionId", bean.getTrueVersionId());
                values.put("isAnswer", bean.getIsAnswer());
                values.put("myAnswer", bean.getMyAnswer());
                values.put("isZhiNeng", bean.getIsZhiNeng());
                // Replace keys on (sectionId, id): if the list holds the same id twice, the later
                // entry overwrites the earlier one and keeps the later mOrder.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按顺序取出一套题
     */
    public static List<TestQuestionBean> getQuestionList(Context context, String sectionId) {
        ArrayList<TestQuestionBean> list = new ArrayList<>();
        // Rows come back by ascending mOrder, so the list keeps the order it was saved in; an
        // unknown sectionId yields an empty list.
        Cursor cursor = CreateDBTable.getDatabase(context).query(TABLE, null, "sectionId=?",
                new String[]{sectionId}, null, null, "mOrder");
        try {
            while (cursor.moveToNext()) {
                list.add(readBean(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 智能练习等按键保存的题目，同一张表，键即 sectionId
     */
    public static List<TestQuestionBean> getQuestionZNList(Context context, String key) {
        return getQuestionList(context, key);
    }

    /**
     * 记录我的答案
     */
    public static void updateMyAnswer(Context context, String sectionId, String questionId, String myAnswer) {
        ContentValues values = new ContentValues();
        values.put("myAnswer", myAnswer);
        // Only the row matching both sectionId and question id changes; if the set was never
        // saved, no row matches and nothing is stored.
        CreateDBTable.getDatabase(context).update(TABLE, values, "sectionId=? AND id=?",
                new String[]{sectionId, questionId});
    }

    /**
     * sectionId is not read back, while every other column is copied; each name must match
     * CREATE_QUESTION, or getColumnIndex returns -1.
     */
    private static TestQuestionBean readBean(Cursor c) {
        TestQuestionBean bean = new TestQuestionBean();
        bean.setId(c.getString(c.getColumnIndex("id")));
        bean.setmOrder(c.getInt(c.getColumnIndex("mOrder")));
        bean.setTitle(c.getString(c.getColumnIndex("title")));
        bean.setChoice0(c.getString(c.getColumnIndex("choice0")));
        bean.setChoice1(c.getString(c.getColumnIndex("choice1")));
        bean.setChoice2(c.getString(c.getColumnIndex("choice2")));
        bean.setChoice3(c.getString(c.getColumnIndex("choice3")));
        bean.setChoice4(c.getString(c.getColumnIndex("choice4")));
        bean.setChoice5(c.getString(c.getColumnIndex("choice5")));
        bean.setAnswer0(c.getString(c.getColumnIndex("answer0")));
        bean.setDescription(c.getString(c.getColumnIndex("description")));
        bean.setDescriptionUrl(c.getString(c.getColumnIndex("descriptionUrl")));
        bean.setQuesType(c.getString(c.getColumnIndex("quesType")));
        bean.setCount(c.getString(c.getColumnIndex("count")));
        bean.setMaterial(c.getString(c.getColumnIndex("material")));
        bean.setAnswerStatus(c.getString(c.getColumnIndex("answerStatus")));
        bean.setAnswerList(c.getString(c.getColumnIndex("answerList")));
        bean.setParentSectionId(c.getString(c.getColumnIndex("parentSectionId")));
        bean.setTrueVersionId(c.getString(c.getColumnIndex("trueVersionId")));
        bean.setIsAnswer(c.getString(c.getColumnIndex("isAnswer")));
        bean.setMyAnswer(c.getString(c.getColumnIndex("myAnswer")));
        bean.setIsZhiNeng(c.getString(c.getColumnIndex("isZhiNeng")));
        return bean;
    }
}
