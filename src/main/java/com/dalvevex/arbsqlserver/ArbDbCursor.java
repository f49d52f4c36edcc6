package com.dalvevex.arbsqlserver;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A query's rows, read by column name.
 */
public class ArbDbCursor {

    private final Cursor cursor;

    /**
     * Package-private: cursors come only from ArbDbSQL.rawQuery, and whoever gets one must close
     * it.
     */
    ArbDbCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    public boolean isAfterLast() {
        return cursor.isAfterLast();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public void close() {
        cursor.close();
    }

    public String getStr(String column) {
        // A misspelt column name throws instead of reading column -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * The image stored in that column, or null when it holds none.
     */
    public Bitmap getBitmap(String column) {
        byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow(column));
        // decodeByteArray also gives null for bytes that are no image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
