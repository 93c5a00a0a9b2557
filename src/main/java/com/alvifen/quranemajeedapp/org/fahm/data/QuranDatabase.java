/*
 * Opens the bundled Quran database through one shared SQLiteOpenHelper, which open hands out. The
 * first time the database is created, it is filled by running each statement of the SQL asset in
 * turn. Callers get a readable database, and the helper stays open between calls.
 */
package com.alvifen.quranemajeedapp.org.fahm.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Quran database, built on first use from assets/quran.sql: the schema and the rows, one
 * statement a line, each ending in ";".
 */
class QuranDatabase extends SQLiteOpenHelper {

    /**
     * Shared by every call to open. It is replaced only when a call brings a different application
     * context, and the old helper is closed first.
     */
    private static QuranDatabase instance;
    private final Context context;

    private QuranDatabase(Context context) {
        super(context, "quran.db", null, 1);
        this.context = context;
    }

    /**
     * One helper for the running application; a new application gets a new helper.
     */
    static synchronized SQLiteDatabase open(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            if (instance != null) {
                instance.close();
            }
            instance = new QuranDatabase(application);
        }
        return instance.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("quran.sql")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Splitting on a semicolon followed by a newline relies on the asset's
            // one-statement-a-line layout, so a semicolon inside a line is left alone. Blank
            // pieces are skipped rather than passed to execSQL.
            for (String statement : out.toString("UTF-8").split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate cannot throw IOException. SQLiteOpenHelper then
            // does not commit the create, so a later open runs onCreate again.
            throw new IllegalStateException("assets/quran.sql cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
