/*
 * Tests "set as wallpaper" from both screens against MediaRows, a media store provider registered
 * under MediaStore.AUTHORITY. With write permission granted, a screen copies the photo asset into
 * "Summer Wallpaper" under the public Pictures folder. It then finds that file's media row or
 * inserts one, and starts an ATTACH_DATA chooser on the row's uri with read and write grants.
 * Other tests cover an emptied entry in the photo file list, the request, denial and rationale
 * paths for the storage permission, and the success toast guarded by the private wallpaperPending
 * flag.
 */
package com.mivorio.dev614544.app609592;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {


    /** The device's media store, reduced to the _data rows that the screens look up and insert. */
    public static final class MediaRows extends ContentProvider {
        /**
         * Holds seeded and inserted _data values in order; a path's row id is its index plus one,
         * so the first insert gets id 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Matches on args[0] alone, ignoring uri, projection, selection and order, so callers must
         * pass the path as the first selection argument. A known path gives one _ID row and any
         * other an empty cursor; for paths [a, b] and args[0] = b, the row is 2. For a duplicated
         * path, indexOf picks the first.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            // Type, delete and update are unused here: no type, and nothing is ever removed or
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Replaced in setUp, so every test starts with no rows.
     */
    private MediaRows media;

    /** The app's resources, with the second photo's entry in the file list left empty. */
    private static Resources secondFileEmpty(Resources base) {
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] list = base.getStringArray(id);
                if (id == R.array.Gallery89778_photo_files) {
                    list[1] = new String();
                }
                return list;
            }
        };
    }

    /**
     * An index screen that sees the emptied list; the altered resources are built on the first
     * call and reused after that.
     */
    public static final class IndexWithEmptyFile extends Gallery89778 {
        private Resources resources;

        @Override
        public Resources getResources() {
            return resources != null ? resources : (resources = secondFileEmpty(super.getResources()));
        }
    }

    /**
     * The same for the content screen, so both screens read the same emptied entry.
     */
    public static final class ContentWithEmptyFile extends Gallery89778_Content {
        private Resources resources;

        @Override
        public Resources getResources() {
            return resources != null ? resources : (resources = secondFileEmpty(super.getResources()));
        }
    }

    @Before
    public void setUp() {
        // Registers MediaRows under the media store authority, so the screens' lookups and inserts
        // reach it and each test gets a fresh instance.
        media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    private static void grant() {
        // Granting the permission to the application makes the screens skip both the request and
        // the rationale.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File wallpaperFolder() {
        // The folder the tests expect copies in, and check is empty when nothing may be set.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Summer Wallpaper");
    }

    /** The "Set as" chooser that the screen started, checked; returns the intent it wraps. */
    private static Intent setAsChooser(Activity activity, int mediaId) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data must be the external images uri with the row id appended, so mediaId is the id
        // MediaRows gave the copied file.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId), attach.getData());
        // Masking keeps only these two bits, so other flags on the intent can't fail the check,
        // while both grants must be set.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
        return attach;
    }

    @Test
    public void indexCellMenuSetsThePhotoAsWallpaper() throws Exception {
        grant();
        Gallery89778 index = Screens.index();
        assertTrue(index.onContextItemSelected(Screens.cellMenuItem(index, 1, 1)));
        // The first insert gets row 1; its _data is wallpaper.jpg in the folder, and the file
        // holds sunset.jpg's bytes.
        setAsChooser(index, 1);
        assertEquals(wallpaperFolder() + "/wallpaper.jpg", media.paths.get(0));
        assertArrayEquals(Screens.asset("sunset.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void pagerOptionAndPhotoMenuSetTheCurrentPhotoAsWallpaper() throws Exception {
        grant();
        Gallery89778 index = Screens.index();
        Screens.cell(index, 3).itemView.performClick();
        Gallery89778_Content content = Screens.content(shadowOf(index).getNextStartedActivity()).get();

        // The options item copies sea.jpg to wallpaper.jpg and inserts row 1.
        assertTrue(content.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        setAsChooser(content, 1);
        assertArrayEquals(Screens.asset("sea.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));

        // A second set never overwrites the first copy, and takes the row the scanner made for it.
        media.paths.add(wallpaperFolder() + "/unrelated.jpg");
        // Seeded rows: wallpaper.jpg is 1, unrelated.jpg is 2 and wallpaper1.jpg is 3.
        media.paths.add(wallpaperFolder() + "/wallpaper1.jpg");
        // The copy goes to wallpaper1.jpg, and the lookup finds row 3 without inserting, so the
        // size stays 3.
        assertTrue(content.onContextItemSelected(Screens.photoMenuItem(content, 1)));
        setAsChooser(content, 3);
        assertEquals(3, media.paths.size());
        assertArrayEquals(Screens.asset("sea.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper1.jpg").toPath()));
    }

    @Test
    public void anEmptyFileEntrySetsNothingOnEitherScreen() {
        grant();
        // Built directly so the subclass with the emptied entry runs; idle then runs the tasks
        // queued on the main looper.
        Gallery89778 index = Robolectric.buildActivity(IndexWithEmptyFile.class).setup().get();
        Screens.idle();
        // The menu still reports the item handled, and clicking cell 1 still opens the content
        // screen.
        assertTrue(index.onContextItemSelected(Screens.cellMenuItem(index, 1, 1)));
        Screens.cell(index, 1).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery89778_Content.class.getName(), started.getComponent().getClassName());

        // The content screen is built from the started intent with its own emptied resources;
        // neither screen may start a chooser, insert a row or write a file.
        Gallery89778_Content content = Robolectric.buildActivity(ContentWithEmptyFile.class, started).setup().get();
        assertTrue(content.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertNull(shadowOf(content).getNextStartedActivity());
        assertTrue(media.paths.isEmpty());
        assertTrue(!wallpaperFolder().exists() || wallpaperFolder().list().length == 0);
    }

    @Test
    public void withoutPermissionItIsRequestedAndADenialDoesNothing() {
        Gallery89778 index = Screens.index();
        // Without the permission there is no dialog, and the request goes out with code 2 for
        // WRITE_EXTERNAL_STORAGE alone.
        index.onContextItemSelected(Screens.cellMenuItem(index, 0, 1));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(index).getLastRequestedPermission().requestedPermissions);
        // Drops whatever was started before the result, so the next null check covers only what
        // the denial starts.
        shadowOf(index).getNextStartedActivity();

        // A denial starts nothing and writes no file.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertTrue(!new File(wallpaperFolder(), "wallpaper.jpg").exists());

        grant();
        // A grant delivered with code 2 carries the set through to the chooser, and the first
        // insert gives row 1.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        setAsChooser(index, 1);
    }

    @Test
    public void rationaleDialogComesFirstOnBothScreens() {
        // With the rationale flag set, the menu shows an AlertDialog with
        // file_save_permission_request and asks for nothing yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery89778 index = Screens.index();
        index.onContextItemSelected(Screens.cellMenuItem(index, 0, 1));
        assertNull(shadowOf(index).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(index.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves the permission unrequested even after the looper runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(shadowOf(index).getLastRequestedPermission());

        index.onContextItemSelected(Screens.cellMenuItem(index, 0, 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        Screens.cell(index, 0).itemView.performClick();
        Gallery89778_Content content = Screens.content(shadowOf(index).getNextStartedActivity()).get();
        // The content screen shows its own new dialog, a different instance, and its positive
        // button makes the request from that screen.
        content.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != dialog && second.isShowing());
        ((AlertDialog) second).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, shadowOf(content).getLastRequestedPermission().requestCode);
    }

    @Test
    public void successToastOnlyForAChangeThisScreenStarted() throws Exception {
        Gallery89778 index = Screens.index();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // The broadcast is delivered once the looper idles; with no pending set, no toast appears.
        index.sendBroadcast(changed);
        Screens.idle();
        assertNull("no toast for a change another app made", ShadowToast.getLatestToast());

        // Set by the direct WallpaperManager route, which Robolectric 4.18.1 can't run on SDK 35.
        Field pending = Gallery89778.class.getDeclaredField("wallpaperPending");
        pending.setAccessible(true);
        // With pending set, two change broadcasts give exactly one toast, so the first delivery
        // must clear the flag.
        pending.setBoolean(index, true);
        index.sendBroadcast(changed);
        index.sendBroadcast(changed);
        Screens.idle();
        assertTrue(ShadowToast.showedToast(index.getString(R.string.wallpaper_set_successfully)));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
