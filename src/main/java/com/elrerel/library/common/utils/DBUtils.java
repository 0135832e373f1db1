/*
 * Stores beans in a local SQLite database, one table per class named by its simple name. Each row
 * holds the bean's uid field as primary key and the whole bean as Gson JSON. Every public call
 * goes through db(), which opens the shared helper lazily and creates the table if it doesn't
 * exist yet, so no schema setup is needed before first use. Reads deserialize the json column back
 * into the requested class.
 */
package com.elrerel.library.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elrerel.library.common.ApplicationCom;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地数据库: 每个实体类一张表, uid为主键, 整个对象存为JSON
 */
public class DBUtils {
    private static final String KEY = "uid";
    private static final Gson gson = new Gson();
    private static SQLiteOpenHelper helper;

    /**
     * The helper's onCreate and onUpgrade do nothing because tables are created here on demand;
     * synchronized so the helper is built only once.
     */
    private static synchronized SQLiteDatabase db(Class<?> cls) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(ApplicationCom.getContext(), "student.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (" + KEY + " TEXT PRIMARY KEY, json TEXT)");
        return db;
    }

    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        // The bean must serialize to a JSON object; the uid is read from that JSON form, and a
        // bean without a uid value gets a null key.
        JsonElement uid = gson.toJsonTree(bean).getAsJsonObject().get(KEY);
        values.put(KEY, uid == null ? null : uid.getAsString());
        values.put("json", gson.toJson(bean));
        return values;
    }

    /**
     * 同一uid再次插入时替换原记录
     */
    public static void insert(Object bean) {
        db(bean.getClass()).insertWithOnConflict(bean.getClass().getSimpleName(), null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void update(Object bean) {
        ContentValues values = values(bean);
        // Matches the existing row by the uid taken from the bean; when no row has that uid,
        // nothing is changed and nothing is inserted.
        db(bean.getClass()).update(bean.getClass().getSimpleName(), values, KEY + "=?", new String[]{values.getAsString(KEY)});
    }

    public static <T> List<T> QueryAll(Class<T> cls) {
        return query(cls, null, null);
    }

    public static <T> T queryById(String id, Class<T> cls) {
        if (id == null) {
            return null;
        }
        List<T> list = query(cls, KEY + "=?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    public static void deleteWhere(Class<?> cls, String column, String[] values) {
        // Builds one placeholder per value: three values give "column IN (?,?,?)".
        String marks = TextUtils.join(",", Collections.nCopies(values.length, "?"));
        db(cls).delete(cls.getSimpleName(), column + " IN (" + marks + ")", values);
    }

    private static <T> List<T> query(Class<T> cls, String selection, String[] args) {
        List<T> list = new ArrayList<>();
        // Only the json column is read, and rows come back in rowid order.
        Cursor cursor = db(cls).query(cls.getSimpleName(), new String[]{"json"}, selection, args, null, null, "rowid");
        while (cursor.moveToNext()) {
            list.add(gson.fromJson(cursor.getString(0), cls));
        }
        cursor.close();
        return list;
    }
}
