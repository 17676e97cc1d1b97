/*
 * SQLiteOpenHelper for the database MyDB at version 1. onCreate builds five tables the first time
 * the database is opened, and onUpgrade does nothing.
 */
package com.quavotra.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDataBase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MyDB";
    public static final int DATABASE_VERSION = 1;

    /**
     * The name and version parameters are ignored: DATABASE_NAME and DATABASE_VERSION are always
     * used.
     */
    public UserDataBase(Context context, String name, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ResultDB, ConsumptionDB and BehaviorDB share the id, phone, ordes and content layout,
        // with ordes labelling the kind of record. SQLite does not enforce varchar lengths, so
        // content is not cut at 3000 characters.
        String sql = "create table ResultDB(id integer PRIMARY KEY AUTOINCREMENT not null,phone varchar(50),ordes varchar(50),content varchar(3000))";
        db.execSQL(sql);
        sql = "create table ConsumptionDB(id integer PRIMARY KEY AUTOINCREMENT not null,phone varchar(50),ordes varchar(50),content varchar(3000))";
        db.execSQL(sql);
        sql = "create table UserDB(id integer PRIMARY KEY AUTOINCREMENT not null,phone varchar(50),classname varchar(50),oldest varchar(50),school varchar(50),sexly varchar(10),the varchar(50),name varchar(50),kind vachar(50))";
        db.execSQL(sql);
        sql = "create table BehaviorDB(id integer PRIMARY KEY AUTOINCREMENT not null,phone varchar(50),ordes varchar(50),content varchar(3000))";
        db.execSQL(sql);
        sql = "create table ContactDB(username varchar(50) PRIMARY KEY not null,nick varchar(50),header varchar(50))";
        db.execSQL(sql);
    }

    /**
     * Because this is empty, raising DATABASE_VERSION would leave existing tables unchanged;
     * schema changes have to be written here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
