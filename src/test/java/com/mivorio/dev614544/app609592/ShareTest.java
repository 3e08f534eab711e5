/*
 * Tests sharing a photo from the index cell menu, the content screen's toolbar and its photo menu.
 * Each must start a chooser titled share_using around an image/jpeg SEND intent whose stream is a
 * content uri of the app's FileAssetProvider. The same uris are then read back through a
 * ContentResolver, which checks the provider's type, query columns and byte stream, including a
 * file name with no asset behind it.
 */
package com.mivorio.dev614544.app609592;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Every expected uri is this prefix, then Screens.PHOTOS, then the file name, so the uri a
     * screen shares must match it character for character.
     */
    private static final String PROVIDER = "content://com.mivorio.dev614544.app609592.provider.FileAssetProvider/";

    /** The share chooser that the screen started, checked; returns the photo uri it sends. */
    private static Uri sharedUri(Activity activity) {
        // Consumes the started intent, so calling this twice in one test checks two separate
        // shares.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The SEND intent travels inside the chooser as its EXTRA_INTENT parcelable.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void indexCellMenuSharesThePhoto() {
        Gallery89778 index = Screens.index();
        // The screen must report the cell's menu item handled and start a share of sunset.jpg.
        assertTrue(index.onContextItemSelected(Screens.cellMenuItem(index, 1, 3)));
        assertEquals(Uri.parse(PROVIDER + Screens.PHOTOS + "sunset.jpg"), sharedUri(index));
    }

    @Test
    public void pagerToolbarAndPhotoMenuShareTheCurrentPhoto() {
        Gallery89778 index = Screens.index();
        // Clicking cell 3 starts the content screen; building it from that intent opens the pager
        // on sea.jpg.
        Screens.cell(index, 3).itemView.performClick();
        Gallery89778_Content content = Screens.content(shadowOf(index).getNextStartedActivity()).get();

        Menu toolbar = shadowOf(content).getOptionsMenu();
        // The toolbar has no captions item, has the wallpaper item, and its share item carries an
        // icon.
        assertNull(toolbar.findItem(R.id.captions));
        assertNotNull(toolbar.findItem(R.id.set_as_wallpaper));
        assertNotNull(toolbar.findItem(R.id.share).getIcon());
        assertTrue(content.onOptionsItemSelected(toolbar.findItem(R.id.share)));
        assertEquals(Uri.parse(PROVIDER + Screens.PHOTOS + "sea.jpg"), sharedUri(content));

        // The photo context menu shares the same current photo as the toolbar, sea.jpg.
        assertTrue(content.onContextItemSelected(Screens.photoMenuItem(content, 3)));
        assertEquals(Uri.parse(PROVIDER + Screens.PHOTOS + "sea.jpg"), sharedUri(content));
    }

    @Test
    public void sharedUriReadsBackThroughAContentResolver() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + Screens.PHOTOS + "palms.jpg");
        byte[] photo = Screens.asset("palms.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        // The one row gives the asset's byte count as SIZE, and the bare file name as both
        // DISPLAY_NAME and DATA.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("palms.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("palms.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
        // The streamed bytes must equal the asset, so the provider serves it unchanged.
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + Screens.PHOTOS + "missing.jpg");
        // Query still returns a row with the name but leaves out the SIZE column, so
        // getColumnIndex gives -1.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
        try {
            // Opening must throw FileNotFoundException with "Unable to open " and the uri;
            // returning at all fails the test.
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
