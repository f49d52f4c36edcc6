package com.dalvevex.arbsqlserver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One of the app's SQLite databases, opened by its name for reading.
 */
public class ArbDbSQL {

    private final SQLiteDatabase db;

    public ArbDbSQL(Context context, String name) {
        // Read-only, so a missing file throws here instead of being created empty, and writes
        // through this handle throw.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public ArbDbCursor rawQuery(String sql) {
        return new ArbDbCursor(db.rawQuery(sql, null));
    }

    public void close() {
        db.close();
    }
}
