/*
 * Builds a DatabaseManager when constructed and keeps the DatabaseHelper it returns, so callers
 * can pass getDb() into the typed repositories.
 */
package com.pelrevio.wvhelp.db;

import android.content.Context;

public class Repo<T> {

    DatabaseHelper<T> db;

    public Repo(Context context) {
        DatabaseManager<DatabaseHelper<T>, T> manager = new DatabaseManager<DatabaseHelper<T>, T>();
        db = manager.getHelper(context);
    }

    public DatabaseHelper<T> getDb() {
        return db;
    }

    public void setDb(DatabaseHelper<T> db) {
        this.db = db;
    }

}
