package com.fenvevia.aeri.caranywhere.energy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeDbHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;

    public NoticeDbHelper(Context context) {
        // Version 2 with an empty onUpgrade: raising this number runs only onUpgrade, so any
        // schema change must be written there.
        super(context, "NoticeInfo.db", null, 2);
    }

    /**
     * Query the messages in the database.
     * @param   user        The name of the current user.
     * @param   language    The abbreviation of the current display language.
     * @return  The result of the messages. 
     */
    public Cursor queryMessages(String user, String language) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Newest first by publishTime, which is a text column, so ordering is by string
        // comparison. The caller must close the returned cursor.
        Cursor cursor = sqLiteDatabase.query("MessageTbl", null, "user=? and language=?", new String[]{user, language}, null, null, "publishTime desc");
        return cursor;
    }

    /**
     * Delete the message from the database.
     * @param   messageId   The messageId to delete.
     */
    public void deleteMessage(int messageId) {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        // messageid is a text column; the int is matched as its decimal string, e.g. 42 matches
        // "42".
        database.delete("MessageTbl", "messageid=?", new String[]{String.valueOf(messageId)});
    }

    /**
     * Insert the message in to the database.
     * @param   values  The message to insert.
     */
    public void insertMessage(ContentValues values) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.insert("MessageTbl", null, values);
        sqLiteDatabase.close();
    }
    
    /**
     * Close the database.
     */
    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Keeps the handle from first creation so deleteMessage can reuse it. deleteMessage
        // reopens the database when this handle is null or closed.
        database = sqLiteDatabase;
        sqLiteDatabase.execSQL("create table MessageTbl(" +
        "_id integer primary key autoincrement," +
        "messageid text," +
        "publishTime text," +
        "content text," +
        "title text," +
        "user text," +
        "language text" +
        ") ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
