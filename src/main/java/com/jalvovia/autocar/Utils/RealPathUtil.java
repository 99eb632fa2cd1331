package com.jalvovia.autocar.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked media Uri into a file path: a file Uri gives its path, a MediaStore Uri (or a
 * media document from the system picker) the DATA column of its row. Returns null when no path is
 * known.
 */
public class RealPathUtil {

    public static String getRealPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id reads "video:42", "image:7" or "audio:3".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri table = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            return dataColumn(context, ContentUris.withAppendedId(table, Long.parseLong(split[1])));
        }
        return dataColumn(context, uri);
    }

    private static String dataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
