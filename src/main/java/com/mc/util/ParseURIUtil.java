package com.mc.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ParseURIUtil {
    /**
     * The file path of a picture: a file URI's own path, or the media store's data column for a
     * content URI; null when it can't be found.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        // A file URI already carries the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; an empty result gives null. getColumnIndexOrThrow throws
            // if the provider has no such column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            // The cursor is closed on every path, including when the line above throws.
            cursor.close();
        }
    }
}
