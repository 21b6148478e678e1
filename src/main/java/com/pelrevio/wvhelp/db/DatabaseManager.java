/*
 * Lazily gets one OrmLite open helper per manager and keeps returning that cached instance.
 * releaseHelper hands the shared helper back to OpenHelperManager.
 */
package com.pelrevio.wvhelp.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class DatabaseManager<H extends OrmLiteSqliteOpenHelper, T> {

    private H helper;
    public DatabaseManager() {
    }

    public H getHelper(Context context) {
        try {
            // Fetched only on the first call. If the fetch throws, the exception is printed and
            // null is returned, and the next call tries again.
            if (helper == null) {
                helper = (H) OpenHelperManager.getHelper(context, DatabaseHelper.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return helper;
    }

    // Releases the shared database helper once the caller is done with the database
    public void releaseHelper(H helper) {
        // The argument is only tested for null. OpenHelperManager releases its own shared helper.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
        }
    }
}
