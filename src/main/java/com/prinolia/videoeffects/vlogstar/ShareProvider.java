/*
 * Read-only content provider. getShareUri turns a file into a URI under this authority that
 * carries only the file name. openFile maps such a URI back to that name inside VideoExporter's
 * export folder, and every other operation does nothing.
 */
package com.prinolia.videoeffects.vlogstar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.VideoExporter;

/**
 * Serves the files of the export folder to other apps that are granted their URI.
 */
public class ShareProvider extends ContentProvider {

    private static final String AUTHORITY = "com.prinolia.videoeffects.vlogstar.share";

    public static Uri getShareUri(File file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(file.getName()).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // getName() keeps the file inside the export folder.
        File file = new File(VideoExporter.getExportDir(getContext()), new File(uri.getLastPathSegment()).getName());
        // Whatever mode is asked for, the descriptor is read-only, and a missing file surfaces as
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as MP4, matching the .mp4 files the export writes.
        return "video/mp4";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Query, insert, delete and update are inert, returning null or zero.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
