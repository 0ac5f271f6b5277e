/*
 * Keeps a local SQLite list of saved (collected) items in a single table, where a row counts as
 * the same item only when its id, title, content and date all match. doRecord calls doCheckRecord
 * first and inserts only when no such row exists, so repeated saves add no duplicates, while
 * deleteData removes every row matching all four values. Each public method opens its own database
 * handle and closes it before returning. The stored Context is used only for the success toasts. A
 * schema version bump, like doClear, drops the table and rebuilds it empty.
 */
package com.mc.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.mc.bean.CollectionBean;
import com.mc.merchants.R;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    private final static String TABLE_LOCAL = "collection";
    private static final String COLUMN_ID = "collect_Id" ;
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_DATE = "date";
    /**
     * Kept only to build toasts and read their string resources in doRecord and deleteData.
     */
    private Context context;

    // 用来创建表的 sql语句
    private void createTable(SQLiteDatabase db){
        // The four data columns are all TEXT; the extra ID column is an integer primary key that
        // SQLite fills in on insert and that no query here reads back.
        String createSql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_LOCAL + " (ID INTEGER PRIMARY KEY, "
                + COLUMN_ID + " TEXT, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_CONTENT + " TEXT, "
                + COLUMN_DATE + " TEXT);";
        // A failure here is only printed, so the caller carries on without an error.
        try {
            // 执行更新
            db.execSQL(createSql);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }


    public DataBaseHelper(Context context) {
        // Opens collection.db at schema version 1; raising that number makes onUpgrade discard
        // every saved row.
        super(context, "collection.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }


    /**
     * Rebuilds rather than migrates: the old table and its rows are dropped, then the current
     * schema is created fresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 删除表
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + " " + TABLE_LOCAL);
        // 新建表
        createTable(sqLiteDatabase);
    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }



    /**
     * Empties the store by dropping and recreating the table, so the auto-assigned ID values start
     * over from 1.
     */
    public void doClear(){
        SQLiteDatabase db = getWritableDatabase();
        // 删除收藏表
        db.execSQL("DROP TABLE IF EXISTS " + " " + TABLE_LOCAL);
        // 重新新建表
        createTable(db);
        db.close();
    }



    /**
     * Saves the item only when doCheckRecord finds no row with the same four values; a duplicate
     * call writes nothing and shows no toast.
     */
    public void doRecord(CollectionBean collection){
        // 如果没有被收藏才去收藏
        if (!doCheckRecord(collection)) {
            // 获取数据库的写权限
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID,collection.getId());
            values.put(COLUMN_TITLE,collection.getTitle());
            values.put(COLUMN_CONTENT,collection.getContent());
            values.put(COLUMN_DATE,collection.getDate());

            // 执行执行插入数据
            db.insert(TABLE_LOCAL, null, values);
            db.close();
            Toast.makeText(context,context.getString(R.string.collect_success),Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns every saved row, with no ordering; returns an empty list
     * when nothing is saved.
     */
    public List<CollectionBean> getAllData(){
        List<CollectionBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_LOCAL,new String[]{COLUMN_ID,COLUMN_TITLE,COLUMN_CONTENT,COLUMN_DATE},null,null,null,null,null);
        if (cursor.moveToFirst()){
            do {
                CollectionBean collection = new CollectionBean();
                collection.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                collection.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                collection.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                collection.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                list.add(collection);

            }while (cursor.moveToNext());
        }
        // The cursor is closed before the database so it is never used after its connection is
        // gone.
        cursor.close();
        db.close();
        return list;


    }

    /**
     * All four columns must match at once, so an item that differs in any one value, such as only
     * its date, counts as not saved.
     */
    public boolean doCheckRecord(CollectionBean collection){
        SQLiteDatabase db = getReadableDatabase();
        String condition = COLUMN_ID +"=? and " + COLUMN_TITLE + "=? and " + COLUMN_CONTENT + "=? and " + COLUMN_DATE + "=?";
        Cursor cursor = db.query(TABLE_LOCAL, new String[] {COLUMN_ID, COLUMN_TITLE, COLUMN_CONTENT,COLUMN_DATE}, condition, new String[]{""+collection.getId(), collection.getTitle() , collection.getContent() , collection.getDate()},
                null, null, null  );
        // 执行查询
        if (cursor.moveToFirst()) {
            // 有记录表示被收藏
            cursor.close();
            db.close();
            return true;
        } else {
            // 没有记录表示没有被收藏
            cursor.close();
            db.close();
            return false;
        }
    }

    /**
     * Deletes every row equal on all four columns; the success toast is shown even when no row
     * matched.
     */
    public void deleteData(CollectionBean collection){
        SQLiteDatabase db = getWritableDatabase();
        String condition = COLUMN_ID +"=? and " + COLUMN_TITLE + "=? and " + COLUMN_CONTENT + "=? and " + COLUMN_DATE + "=?";
        db.delete(TABLE_LOCAL,condition,new String[]{collection.getId(),collection.getTitle(),collection.getContent(),collection.getDate()  });
        db.close();
        Toast.makeText(context, context.getString(R.string.cancel_collect_success), Toast.LENGTH_SHORT).show();

    }

}
