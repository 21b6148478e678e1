package com.pelrevio.wvhelp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite open helper over the database that DatabaseHelper1 copies from the assets. The
 * repositories name their bean class with getGenericClass, then take its DAO from getDynamicDao.
 */
public class DatabaseHelper<T> extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "WVHelp.sqlite";
    /**
     * Equals the shipped file's PRAGMA user_version, so the copied tables are used as they are.
     */
    public static final int DATABASE_VERSION = 1;

    // One helper serves every thread, and the sync's thread names its class while screens name
    // theirs, so each thread keeps its own.
    private ThreadLocal<Class<T>> genericClass = new ThreadLocal<Class<T>>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void getGenericClass(Class<?> genericClass) {
        this.genericClass.set((Class<T>) genericClass);
    }

    /**
     * Returns the DAO of the class this thread last passed to getGenericClass, or null when it
     * can't be made.
     */
    public Dao<T, ?> getDynamicDao() {
        try {
            return getDao(genericClass.get());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // The tables come with the shipped database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
    }
}
