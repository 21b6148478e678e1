package com.pelrevio.wvhelp.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database shipped in the assets in place, where DatabaseHelper opens it.
 */
public class DatabaseHelper1 {

    private Context context;

    public DatabaseHelper1(Context context) {
        this.context = context;
    }

    /**
     * Copies the shipped database when the app has none yet; an existing one is kept.
     */
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DatabaseHelper.DATABASE_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DatabaseHelper.DATABASE_NAME);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
