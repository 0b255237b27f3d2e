/*
 * Static helpers that move images between files and the Android media store: one decodes a file
 * and inserts it as a new image, and the other turns a media Uri back into a file path through a
 * content query.
 */
package com.games.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MyUtil {

    /**
     * Inserts the image file into the media store and returns its content Uri, or "" when nothing
     * was saved.
     */
    public static String saveBitmapToMedia(Activity activity, String path) {
        // decodeFile gives null for a missing or undecodable file, so nothing is inserted in that
        // case.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        // The file name becomes the image title; insertImage gives null when the insert fails.
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                new File(path).getName(), null);
        return url == null ? "" : url;
    }

    public static String getPathFromMediaUri(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }
}
