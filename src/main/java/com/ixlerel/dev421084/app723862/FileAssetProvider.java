package com.ixlerel.dev421084.app723862;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // The asset manager is fetched once when the provider is created and shared by every later
        // call.
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        AssetFileDescriptor afd = null;
        // Removes the leading slash of the URI path to form the asset name. AssetManager.openFd
        // throws IOException both for missing assets and for assets stored compressed.
        final String asset = uri.getPath().substring(1);
        if (asset != null) {
            try {
                afd = assetManager.openFd(asset);
            } catch (IOException e) {
                throw new FileNotFoundException(errorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(errorMessage(uri));
        }
        return afd;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor afd = null;
        final String asset = uri.getPath().substring(1);
        if (asset != null) {
            try {
                afd = assetManager.openFd(asset);
            } catch (IOException e) {
                throw new FileNotFoundException(errorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(errorMessage(uri));
        }
        return afd;
    }

    private static String errorMessage(Uri uri) {
        // Builds the message from the app's resources through AndromoApplication, with the URI
        // filled into the format string.
        return AndromoApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The asset is opened only to learn its length, and the descriptor is closed again right
        // away.
        String asset = uri.getPath().substring(1);
        long length = 0;
        if (asset != null) {
            try {
                final AssetFileDescriptor afd = assetManager.openFd(asset);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }
        // The size column appears only when a non-zero length was found. An asset that could not
        // be opened, or that is empty, yields a row without a size.
        final String[] columns = length == 0
                ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        final MatrixCursor cursor = new MatrixCursor(columns);
        // The display name and the data column both hold the last path segment, for example
        // "photo.jpg", and every row reports the MIME type image/jpeg.
        final Object[] objects = length == 0
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(objects);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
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
