/*
 * Shows a grid of photo thumbnails taken from bundled assets, and a long-press menu on each photo
 * lets the user set it as wallpaper or share it. onCreate works out a square thumbnail size and a
 * column count from the display, then builds the RecyclerView with a PhotoAdapter. It also
 * registers a wallpaper-change receiver, which onDestroy unregisters. Each context-menu entry
 * carries the photo position as its item id, and the wallpaper entry checks storage-write
 * permission first, keeping the position in selectedItemId so onRequestPermissionsResult can carry
 * on. setAsWallpaper either streams the asset straight into WallpaperManager or exports it to
 * public storage and offers a chooser; wallpaperPending links a direct set to the success toast
 * shown by WallpaperReceiver.
 */
package com.mivorio.dev614544.app609592;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery89778 extends MivorioActivity {
    /**
     * -1 means the theme has not been looked up yet; onCreate asks ThemeUtils only while it still
     * holds -1.
     */
    int themeIndex = -1;
    /**
     * Static, so every instance of this screen shares one helper; isParentReachable queries it for
     * the current style.
     */
    private static MivorioActivity.StyleHelper styleHelper = new MivorioActivity.StyleHelper();
    private int selectedIndex;
    private boolean wallpaperEnabled; // whether setting a photo as wallpaper is offered
    private boolean shareEnabled; // whether sharing a photo is offered
    /**
     * Raised just before each direct WallpaperManager.setStream call and lowered on IOException or
     * by WallpaperReceiver once it has shown its toast. The chooser path never raises it, so the
     * toast appears only for wallpapers this screen set itself.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver; // local handler to identify when wallpaper has been set to display toast
    /**
     * Side length in pixels of every square thumbnail. It stays 0 until onCreate computes it, and
     * PhotoViewHolder reads it when sizing each thumbnail.
     */
    private int thumbSize;
    private int columnCount;
    /**
     * 0 gives a linear list, 1 a grid with spacing decoration; onCreate treats any other value
     * like 0.
     */
    private int layoutMode;
    /**
     * Request code for the storage permission; the context menu sets it to 2, which is the case
     * onRequestPermissionsResult handles.
     */
    int storagePermissionCode;
    /**
     * Photo position from the wallpaper menu entry, kept so that setAsWallpaper can still be
     * called after the asynchronous permission result arrives.
     */
    private int selectedItemId;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Construct objects
     */
    public Gallery89778() {
        super();
        // Nothing is selected by default
        selectedIndex = -1;
        // Wallpaper actions are offered only when StoreUtils allows them, and this is decided
        // once at construction.
        wallpaperEnabled = !(StoreUtils.isWallpaperRestricted());
        shareEnabled = true;
        wallpaperPending = false;
        wallpaperReceiver = new WallpaperReceiver(); // from android.content.BroadcastReceiver
        thumbSize = 0;
        columnCount = 0;
        // Grid layout by default; onCreate picks the layout manager from this value.
        layoutMode = 1;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery89778_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Resource array naming the classes this screen treats as its parents.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is reported as reachable only when the style helper says the "material"
        // style is in use.
        return (styleHelper.usesStyle(this, "material"));
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Write the image to a public location to trigger the editor
     *
     * @param index       Index of image to write
     * @param forWallpaper whether to create in the wallpaper images folder
     * @return Uri of the exported file
     */
    private Uri exportImage(final int index, boolean forWallpaper) {
        // Stays null, so null is returned, when the asset path is empty or no target file could be
        // made. An IOException during the copy is logged and the partial file deleted, and the file
        // Uri is still returned.
        File targetFile = null;
        Uri targetUri = null;
        // assetPath gives an empty string when the photo list has no file name at this index, and
        // then nothing is exported.
        String source = assetPath(index);
        if (source != "") {
            Uri fileUri = Uri.parse(source);
            if (fileUri != null) {
                String filename = null;
                String extension = "";
                String title = "image";
                filename = fileUri.getLastPathSegment();
                // The extension runs from the last dot to the end, so "beach.png" yields ".png".
                extension = filename.substring(filename.lastIndexOf("."));
                // Wallpaper exports are all titled "wallpaper" and keep the asset's extension.
                // Other exports take the asset's file name as the title, and fall back to "image"
                // with ".jpg" when that name is empty.
                if (forWallpaper) {
                    title = "wallpaper";
                    if ((filename != null) && (!"".equals(filename))) {
                        extension = filename.substring(filename.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    if ((filename != null) && (!"".equals(filename))) {
                        title = filename;
                    } else {
                        title = "image";
                        extension = ".jpg";
                    }
                }
                File publicDir;
                // From API 8 the system's public Pictures directory is used; older releases build
                // the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Summer Wallpaper");
                } else {
                    publicDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Summer Wallpaper");
                }
                // The result of mkdirs is not checked; if the folder is still missing, opening the
                // output file in copyStream throws, and the catch below handles it.
                if (!publicDir.exists()) {
                    publicDir.mkdirs();
                }
                String publicPath = publicDir.getAbsolutePath();
                if (publicPath != null) {
                    publicPath = uniqueFilePath(publicPath, title, extension);
                }
                if (publicPath != null) {
                    targetUri = Uri.parse(publicPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        AssetManager assets = getResources().getAssets();
                        AssetFileDescriptor afd;
                        // AssetManager.openFd throws an IOException for an asset stored compressed
                        // in the package; that failure ends up in the catch below.
                        afd = assets.openFd(source);
                        copyStream(afd, targetFile);
                        // Asks the media scanner to index the new file so that it can appear in
                        // MediaStore, which setAsWallpaper queries next.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes whatever part of the file was written, so a failed copy leaves
                        // no partial image behind.
                        targetFile.delete();
                    }
                }
            }

        }
        return targetUri;

    }

    /**
     * Returns the full path to the asset
     *
     * @param index position in the photo file list
     * @return asset path, or an empty string if there is no file at that position
     */
    private String assetPath(final int index) {
        String assetPath = "";
        // The index must lie inside this array, or an ArrayIndexOutOfBoundsException is thrown.
        // Its positions are the ones the adapter and the context-menu item ids use.
        String[] fileList = this.getResources().getStringArray(R.array.Gallery89778_photo_files);
        if (!"".equals(fileList[index])) {
            // Joins the fixed gallery asset folders with the listed file name using
            // File.separator, giving a path relative to the asset root.
            assetPath = "Gallery89778" + File.separator + "gallery_609592_614544_89778" + File.separator + fileList[index];
        }
        return assetPath;
    }

    /**
     * Find a unique file name to avoid overwriting files with the same name
     *
     * @param folder    target folder
     * @param filename  base filename
     * @param extension file extension, INCLUDING the dot separator
     * @return "file://" path of the unused file
     */
    private static String uniqueFilePath(final String folder,
                                         final String filename, final String extension) {
        int num = 0;
        String targetName = filename + extension;
        File targetFile = new File(folder, targetName);
        // Tries the bare name first, then numbers from 1 upward. With "wallpaper.jpg" and
        // "wallpaper1.jpg" present, the loop tests wallpaper1.jpg, then wallpaper2.jpg, and
        // returns ".../wallpaper2.jpg".
        while (targetFile.exists()) {
            num++;
            targetName = filename + num + extension;
            targetFile = new File(folder, targetName);
        }
        return "file://" + folder + File.separator + targetName;
    }

    /**
     * Copies the contents of an asset into the target file
     *
     * @param afd        source asset
     * @param targetFile destination file
     * @throws IOException
     */
    private static void copyStream(final AssetFileDescriptor afd, final File targetFile)
            throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream, and only length bytes are
            // written, so a short last chunk is copied exactly.
            byte[] buffer = new byte[8192];
            int length;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            // Rethrown so that exportImage sees the failure and deletes the target file.
            throw e1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the buffered output also flushes its remaining bytes, so a write
                    // failure can surface here too; it is rethrown like a copy failure.
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Callback method to set the chosen image as the wallpaper
     *
     * @param index position of the photo to set as wallpaper
     */
    private void setAsWallpaper(final int index) {
        // The whole method does nothing when wallpaper actions are disabled.
        if (wallpaperEnabled) {
            // ACTION_ATTACH_DATA needs an image file with a valid extension,
            // so the asset is written to a public file first
            String originalAssetFile = assetPath(index);
            // The asset goes straight to WallpaperManager only below API 9 when WallpaperHelper
            // does not prefer the chooser; every other case exports the file and shows a chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !(WallpaperHelper.isChooserPreferred())) {
                // Set the wallpaper directly from the asset
                if (originalAssetFile != "") {
                    // Raised before setStream because the wallpaper-changed broadcast it triggers
                    // must find the flag set if the receiver is to show its toast.
                    wallpaperPending = true;
                    InputStream inputStream;
                    try {
                        inputStream = getResources().getAssets().open(originalAssetFile);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Let the user pick an app to set the wallpaper with
                if (wallpaperEnabled) {
                    if (originalAssetFile != "") {
                        // wallpaperEnabled is true at this point, so the export is named as a
                        // wallpaper file, for example wallpaper.jpg.
                        Uri imageUri = exportImage(index, wallpaperEnabled);
                        File imageFile = new File(imageUri.getPath());
                        String imagePath = imageFile.getAbsolutePath();
                        Uri targetUri = null;
                        // Looks for a MediaStore row whose DATA column matches the exported path.
                        // The scan requested by exportImage may not have finished yet, so a
                        // missing row is inserted below.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePath}, null);
                        if ((cursor != null) && (cursor.moveToFirst())) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // A row is added only when the export produced a file; otherwise
                            // targetUri stays null and no chooser is shown.
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, imagePath);
                                targetUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (targetUri != null) {
                            // ACTION_ATTACH_DATA with a MediaStore content Uri lets the chosen app
                            // take the image; the grant flags give that app read and write access
                            // to the Uri.
                            Intent editWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            editWallpaperIntent.setDataAndType(targetUri, "image/*");
                            // Mime type is also passed as an extra
                            editWallpaperIntent.putExtra("mimeType", "image/*");
                            editWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(editWallpaperIntent, getString(R.string.set_as_chooser_title));
                            // Needed when the chooser is launched outside an existing task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            // Call through
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    // Try the static asset path
                                    try {
                                        if (originalAssetFile != "") {
                                            wallpaperPending = true;
                                            InputStream inputStream;
                                            try {
                                                inputStream = getResources().getAssets().open(originalAssetFile);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(inputStream);
                                                inputStream.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback method to handle context menu
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        // onCreateContextMenu stores the photo position as the item id, so this is the index used
        // by assetPath and setAsWallpaper.
        int menuPosition = item.getItemId();
        switch (item.getItemId()) {
            // An id of -1 is not a photo position and goes to the superclass.
            case -1:
                result = super.onContextItemSelected(item);
                break;
            default:
                // Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is
                // consumed with no action, and any other group goes to the superclass.
                switch (item.getGroupId()) {
                    case 1:
                        // Wallpaper
                        result = true;
                        if (wallpaperEnabled) {
                            // Must be 2, the only request code onRequestPermissionsResult turns
                            // into a wallpaper action.
                            storagePermissionCode = 2;
                            // Saved before the permission request because the result comes back
                            // through a later callback that has no menu item.
                            selectedItemId = menuPosition;
                            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // When Android says a rationale should be shown, a dialog explains
                                // the request first; only OK goes on to ask for the permission.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    String message = getString(R.string.file_save_permission_request);
                                    // Explain to the user why we need to write to storage
                                    android.content.DialogInterface.OnClickListener onYesListener = new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, final int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // OK button pressed
                                                    ActivityCompat.requestPermissions(Gallery89778.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // No button pressed, do nothing
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                    // One listener serves both buttons and tells them apart by the
                                    // which argument.
                                    builder.setMessage(message).setPositiveButton(android.R.string.ok, onYesListener).setNegativeButton(android.R.string.cancel, onYesListener).create().show();
                                } else {
                                    // No explanation needed, we can request the permission.
                                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionCode);
                                }
                            } else {
                                // permission already granted, just continue
                                setAsWallpaper(menuPosition);
                            }
                        }
                        break;
                    case 2:
                        // Nothing to do for this group
                        result = true;
                        break;
                    case 3:
                        // Share
                        result = true;
                        if (shareEnabled) {
                            Intent shareIntent = null;
                            if (shareEnabled) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/jpeg");
                                String originalAssetFile = assetPath(menuPosition);
                                if (originalAssetFile != "") {
                                    // The stream Uri points the receiving app at the asset through
                                    // the app's FileAssetProvider authority. The type is always
                                    // "image/jpeg", whatever the asset's extension.
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev614544.app609592.provider.FileAssetProvider/" + originalAssetFile));
                                    shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                                }
                            }
                            // Stays null when the asset path is empty, and then no activity is
                            // started.
                            if (shareIntent != null) {
                                // Call through
                                startActivity(shareIntent);
                            }
                        }
                        break;
                    default:
                        result = super.onContextItemSelected(item);
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so wallpaper changes are heard for the
        // whole life of the screen.
        IntentFilter completeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, completeFilter);
        if (themeIndex == -1) {
            themeIndex = ThemeUtils.getThemeIndex(this);
        }
        setToolbarTitle(R.string.Gallery89778_activity_title);
        // Set up the RecyclerView if the layout has one
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Trace for a 1080×1920 display: min(360, 640) is 360, 1080/360 gives 3 columns, and
            // thumbSize stays 360. For 1920×1080: 360 again, 1920/360 gives 5, but 5 is less than
            // 5.33, so 6 columns and thumbSize 1920/6 = 320.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            // Integer division rounds down; comparing against the exact quotient rounds the count
            // up instead, so columns get narrower rather than leaving a gap at the edge.
            if (columnCount < (double) display.getWidth() / thumbSize) {
                columnCount++;
            }
            // Recomputed so that columnCount thumbnails exactly span the display width, apart from
            // integer rounding.
            thumbSize = display.getWidth() / columnCount;
            // Use fixed size to improve performance if the RecyclerView contents do not change size
            recyclerView.setHasFixedSize(true);
            // Use the provided Layout Manager
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            // Specify the layout manager to be used
            recyclerView.setLayoutManager(layoutManager);
            // Specify an adapter and pass in our data model
            adapter = new PhotoAdapter(this);
            // Spacing decoration is added only in grid mode, 4 being the gap value handed to
            // GridSpacingDecoration.
            if (layoutMode == 1) {
                int spacing = 4;
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // AdHelper gets the layout that holds the content ad.
        AdHelper.setupAds(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
        // past the activity's life.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Code 2 comes from the wallpaper menu entry; a cancelled request gives empty arrays,
            // and then nothing happens.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, use variable to pick up and call the function
                    setAsWallpaper(selectedItemId);
                }
                return;
            }
            default:
                // Other request codes are handed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the layout of this screen
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows a toast when the wallpaper has been changed after this screen
     * set it through the Wallpaper Manager
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Handler for the wallpaper changed intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every wallpaper change reaches this receiver while it is registered, but the toast
            // appears only when this screen raised wallpaperPending. The flag is then cleared, so
            // later changes show no toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the photo index files array; positions line up with
     * the photo files used by assetPath and with the detail screen's index_position.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private Context context;
        int indexFilesId;
        Resources resources;
        String[] fileNames;

        public PhotoAdapter(Context context) {
            indexFilesId = R.array.Gallery89778_photo_index_files;
            resources = getResources();
            // Read once in the constructor; getItemCount reports the length of this array.
            fileNames = resources.getStringArray(indexFilesId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
        }

        @Override
        // Return the size of your dataset (defined for every adapter)
        public final int getItemCount() {
            return fileNames.length;
        }

        /**
         * Holds the thumbnail view of one photo entry
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                // component view click handler
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    // One long press menu listener handles all menu entries
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes every thumbnail a thumbSize square, so it relies on onCreate having
                    // computed thumbSize before holders are created.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            // Handle item clicks
            public final void onClick(final View view) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1); that value is
                // passed on to the detail screen unchanged.
                final int position = getAdapterPosition();
                try {
                    // The detail class is looked up by name at run time; if it is absent, the
                    // click does nothing.
                    Class<?> c = Class.forName("com.mivorio.dev614544.app609592.Gallery89778_Content");
                    Intent intent = new Intent(Gallery89778.this, c);
                    // CLEAR_TOP brings back an existing detail screen rather than stacking
                    // another, and the extra tells it which photo to show.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityStarter.start(Gallery89778.this, intent);
                } catch (ClassNotFoundException cnfe) {
                    // Detail class not found, do nothing
                }
            }

            @Override
            // Handle context menu view click
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The menu entry id is the index position of the photo
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id picks the action in onContextItemSelected, and the item id
                    // carries the position.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    String photoPath = "Gallery89778" + File.separator
                            + "gallery_609592_614544_89778" + File.separator + fileNames[position];
                    // Load the thumbnail, or use the cached image if it is already available
                    ImageLoadCallback icon = new ImageLoadCallback(photoViewHolder.thumbnail, photoPath);
                    // The tag records which asset path the view is waiting for; it is cleared when
                    // load returns a drawable right away, so no pending load is marked.
                    photoViewHolder.thumbnail.setTag(photoPath);
                    BitmapDrawable image = imageLoader.load(photoPath, icon);
                    if (image != null) {
                        photoViewHolder.thumbnail.setImageDrawable(image);
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        // Create new views (invoked by the layout manager)
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }
    }
}
