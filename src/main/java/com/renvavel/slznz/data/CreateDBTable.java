/*
 * Owns the one SQLite helper for the app and hands its writable database to the data managers.
 * getDatabase builds the helper lazily on first use. The helper's onCreate runs both CREATE
 * statements when the file is first made, and onUpgrade drops both tables and recreates them.
 */
package com.renvavel.slznz.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database "slznz.db": table question (answered papers, keyed by sectionId) and table
 * course_parent (cached courses).
 */
public class CreateDBTable extends SQLiteOpenHelper {

    private static final String DB_NAME = "slznz.db";
    /**
     * Raising this runs onUpgrade, which drops both tables, so every stored answer and cached
     * course is lost.
     */
    private static final int DB_VERSION = 1;

    /**
     * The composite key lets the same question id be stored once per sectionId; QDataManager's
     * replace-on-conflict inserts depend on it.
     */
    private static final String CREATE_QUESTION = "CREATE TABLE IF NOT EXISTS question ("
            + "sectionId TEXT, id TEXT, mOrder INTEGER, title TEXT, "
            + "choice0 TEXT, choice1 TEXT, choice2 TEXT, choice3 TEXT, choice4 TEXT, choice5 TEXT, "
            + "answer0 TEXT, description TEXT, descriptionUrl TEXT, quesType TEXT, count TEXT, "
            + "material TEXT, answerStatus TEXT, answerList TEXT, parentSectionId TEXT, "
            + "trueVersionId TEXT, isAnswer TEXT, myAnswer TEXT, isZhiNeng TEXT, "
            + "PRIMARY KEY(sectionId, id))";

    private static final String CREATE_COURSE_PARENT = "CREATE TABLE IF NOT EXISTS course_parent ("
            + "parentId TEXT PRIMARY KEY, parentOrder INTEGER, parentName TEXT, parentPath TEXT, "
            + "parentProgress INTEGER, parentSize TEXT, parentDownSize TEXT, parentState INTEGER, "
            + "parentSumCount INTEGER)";

    /**
     * Shared by every caller of the synchronized getDatabase, and rebuilt only when the
     * application context differs from helperContext.
     */
    private static CreateDBTable helper;
    private static Context helperContext;

    private CreateDBTable(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the database and its tables if they do not exist yet.
     */
    public static void initDataBase(Context context) {
        getDatabase(context);
    }

    /**
     * The open, writable database of this application.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Keying on the application context keeps the helper from holding an activity.
        Context appContext = context.getApplicationContext();
        // One helper per application object.
        if (helper == null || helperContext != appContext) {
            helper = new CreateDBTable(appContext);
            helperContext = appContext;
        }
        // SQLiteOpenHelper keeps the opened database, so repeated calls reuse one connection
        // instead of reopening the file.
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUESTION);
        db.execSQL(CREATE_COURSE_PARENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS question");
        db.execSQL("DROP TABLE IF EXISTS course_parent");
        onCreate(db);
    }
}
