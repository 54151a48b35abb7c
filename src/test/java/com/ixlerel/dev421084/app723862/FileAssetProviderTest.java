/*
 * Reads an asset through the content resolver at the "assets" authority and compares its display
 * name, size, MIME type and bytes with the same asset read directly from AssetManager. A second
 * test checks that a missing asset fails with FileNotFoundException and that the message names the
 * URI.
 */
package com.ixlerel.dev421084.app723862;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PHOTO = "Photogallery_1588712149_0cd936adcb/gallery_0/red.jpg";

    @Test
    public void servesAGalleryPhotoByContentUri() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The path after the authority is the asset path unchanged.
        Uri uri = Uri.parse("content://com.ixlerel.dev421084.app723862.assets/" + PHOTO);
        byte[] photo = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));

        Cursor row = resolver.query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        // DISPLAY_NAME must be the last path segment and SIZE the asset's byte count.
        assertEquals("red.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        // The type must be JPEG for this .jpg asset.
        assertEquals("image/jpeg", resolver.getType(uri));

        assertArrayEquals(photo, read(resolver.openInputStream(uri)));
    }

    @Test
    public void aMissingAssetNamesTheUriInItsError() {
        Uri uri = Uri.parse("content://com.ixlerel.dev421084.app723862.assets/missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // The message must be exactly "Unable to open " followed by the full URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads in 1 KB chunks until read returns -1; n is each chunk's length, so a short last
        // chunk writes only the bytes it got.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The helper closes the stream it is given, so callers hand it over.
        in.close();
        return out.toByteArray();
    }
}
