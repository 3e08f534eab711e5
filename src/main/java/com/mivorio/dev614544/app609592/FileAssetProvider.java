/*
 * Serves files from the app's assets through a content provider, where the URI path minus its
 * leading slash names the asset. openAssetFile and openTypedAssetFile open that asset as a file
 * descriptor. query reports its name, size and a fixed JPEG type in a one-row cursor. The insert,
 * update and delete methods change nothing, and onCreate must run before any read so that
 * assetManager is set.
 */
package com.mivorio.dev614544.app609592;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate; every read method opens assets through it.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri) {
        // An empty path and a failed open give the same message, so callers cannot tell them
        // apart.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever the asset really holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Get file path.
        String reference = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // substring(1) drops the leading slash, so "/img/a.jpg" becomes "img/a.jpg"; a null or
        // empty path is rejected before any open.
        if (reference == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd fails with IOException for assets stored compressed in the package; that
            // surfaces here as FileNotFoundException.
            return assetManager.openFd(reference);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {

        // Get file path.
        String reference = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (reference == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(reference);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)  {
        // Zero means unknown: it stays zero when the path is empty or the open fails.
        long fileSize = 0;

        String reference = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (reference != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(reference);

                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                    // The descriptor is only needed for its length, so it is closed at once.
                    assetFileDescriptor.close();
                }

            } catch (IOException e) {
                // Ignored.
            }
        }

        // When the size is unknown, the SIZE column is left out rather than reported as zero; a
        // truly empty asset takes this branch too.
        String columns[] = fileSize == 0 ? new String[] {
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        } : new String[] {
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        MatrixCursor cursor = new MatrixCursor(columns);

        if (fileSize == 0) {
            // DATA holds the last path segment, not a file path, so "/img/a.jpg" gives "a.jpg" for
            // both name and data.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});

        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
