/*
 * Shows the photos bundled as app assets in a swipeable pager, one fragment per entry of the photo
 * file-name array, with optional captions and with share and set-as-wallpaper actions in the
 * toolbar and context menus. The adapter keeps weak references to live fragments so that page
 * scrolls and the caption toggle can reach them. Both wallpaper menu actions first pass a
 * storage-permission check, and then setWallpaper either streams the asset straight to
 * WallpaperManager or saves a copy, registers it in MediaStore and offers an attach-data chooser.
 * A wallpaper-changed receiver shows a success toast only while wallpaperPending is set, and
 * caption visibility survives recreation through the saved-state bundle.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery89778_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
  /**
   * Shared by every instance; isParentReachable asks it whether the parent screen can be reached
   * for the "material" style.
   */
  private static final MivorioActivity.ParentChecker parentChecker;

  static
  {
    parentChecker = new MivorioActivity.ParentChecker();
  }

  PhotoPagerAdapter pagerAdapter;
  int selectedIndex = -1;
  /**
   * When true, onCreate opens the page given by the "index_position" intent extra.
   */
  private boolean restorePositionEnabled = true;
  /**
   * Fixed when the activity is constructed; gates both wallpaper menu entries and the whole body
   * of setWallpaper.
   */
  private boolean wallpaperEnabled = !StoreUtils.isWallpaperRestricted();
  private boolean shareEnabled = true;
  /**
   * Fallback caption state when there is no saved state; when false, onCreateOptionsMenu also
   * removes the captions toggle.
   */
  private boolean captionsDefault = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set just before a direct setStream call and cleared on failure or by WallpaperSetReceiver
   * after its toast, so a wallpaper change made elsewhere shows no toast.
   */
  private boolean wallpaperPending = false;
  /**
   * Current caption visibility, pushed to every fragment and passed into newly built ones; saved
   * under "CaptionState".
   */
  private boolean captionsShown = captionsDefault;
  PhotoViewPager pager;
  /**
   * Created in onCreate and handed to each PhotoViewerFragment that getItem builds.
   */
  private ImageLoader imageLoader = null;

  private Uri saveWallpaperFile(int position, boolean set)
  {
    File outFile = null;
    String assetPath = getPhotoPath(position);
    if (!"".equals(assetPath)) {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null) {
        String name = assetUri.getLastPathSegment();
        String extension = name.substring(name.lastIndexOf("."));
        if (set) {
          if ((name != null) && (!"".equals(name))) {
            extension = name.substring(name.lastIndexOf("."));
            name = "wallpaper";
          } else {
            name = "wallpaper";
            extension = ".jpg";
          }
        } else if ((name == null) || ("".equals(name))) {
          name = "image";
          extension = ".jpg";
        }
        File directory;
        // Froyo added the public Pictures directory lookup; older releases build the same folder
        // under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Summer Wallpaper");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Summer Wallpaper");
        }
        // The folder is created on demand so the output stream has a parent directory to write
        // into.
        if (!directory.exists()) {
          directory.mkdirs();
        }
        String filePath = directory.getAbsolutePath();
        if (filePath != null) {
          filePath = uniqueFileUri(filePath, name, extension);
        }
        Uri fileUri;
        if (filePath != null) {
          fileUri = Uri.parse(filePath);
          if (fileUri != null) {
            outFile = new File(fileUri.getPath());
          }
        } else {
          fileUri = null;
        }
        if (outFile != null) {
          try
          {
            copyStream(getResources().getAssets().openFd(assetPath), outFile);
            // Asks the media scanner to index the new file so galleries, and the MediaStore query
            // in setWallpaper, can find it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
          }
          catch (IOException e)
          {
            e.printStackTrace();
            outFile.delete();
          }
        }
        return fileUri;
      }
    }
    return null;
  }

  /**
   * Probes numbered names until one is free: if wallpaper.jpg and wallpaper1.jpg both exist, the
   * loop stops at i = 2 and returns wallpaper2.jpg. The result is the directory path prefixed with
   * the file scheme, which callers turn back into a File.
   */
  private static String uniqueFileUri(String dirPath, String baseName, String extension)
  {
    String fileName = baseName + extension;
    File file = new File(dirPath, fileName);
    int i = 0;
    while (file.exists())
    {
      i++;
      fileName = baseName + i + extension;
      file = new File(dirPath, fileName);
    }
    return "file://" + dirPath + File.separator + fileName;
  }

  /**
   * Stores request code 2 so that onRequestPermissionsResult can route the answer. If write access
   * is already granted, the current page is set at once; otherwise a rationale dialog or a direct
   * permission request is shown, and the wallpaper is then set only from the permission callback.
   */
  private void setWallpaperWithPermission()
  {
    this.permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            switch (which)
            {
              // Any other button only closes the dialog.
              case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(Gallery89778_Content.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery89778_Content.this.permissionRequestCode);
                break;
            }
          }
        };
        // OK and Cancel share one listener; only the positive button leads to the permission
        // request.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
      }
      else
      {
        ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
      }
    }
    else
      setWallpaper(this.pager.getCurrentItem());
  }

  /**
   * Positions outside the adapter range are ignored, so callers may pass position + 1 on the last
   * page. The fragment is fetched through the adapter's instantiateItem, which also refreshes its
   * weak reference in fragmentRefs.
   */
  private void updateFragmentState(int position, boolean showCaption, boolean animate)
  {
    if ((position >= 0) && (position < this.pagerAdapter.getCount()))
    {
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
      if (fragment != null)
        fragment.setCaptionVisible(showCaption, animate);
    }
  }

  /**
   * Copies the asset through an 8 KB buffer. Both streams are closed in finally; closing the
   * buffered output also writes its last bytes, so a failure there is rethrown too, letting the
   * caller delete the incomplete file.
   */
  private static void copyStream(AssetFileDescriptor assetDescriptor, File fileOut)
    throws IOException
  {
    BufferedInputStream input = null;
    BufferedOutputStream output = null;
    try
    {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(assetDescriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(fileOut));
      int count;
      while ((count = input.read(buffer)) != -1)
        output.write(buffer, 0, count);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (input != null)
          input.close();
        if (output != null)
          output.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  @Override
  public final void onPageScrollStateChanged(int position)
  {
  }

  /**
   * While a drag is in progress, the page at position and the one after it can both be on screen,
   * so both get the current caption state without animation.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    updateFragmentState(position, this.captionsShown, false);
    updateFragmentState(position + 1, this.captionsShown, false);
  }

  @Override
  public final void onPageSelected(int position)
  {
    this.pager.pendingTarget = null;
    updateFragmentState(position, this.captionsShown, false);
  }

  /**
   * Returns a chooser that wraps an ACTION_SEND of a JPEG whose stream Uri points at the app's
   * FileAssetProvider authority followed by the asset path. It returns null when sharing is off or
   * the position has no path.
   */
  private Intent createShareIntent(int position)
  {
    Intent chooser = null;
    Intent sendIntent;
    if (this.shareEnabled)
    {
      if (this.shareEnabled)
      {
        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        String path = getPhotoPath(position);
        if (!"".equals(path))
          sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev614544.app609592.provider.FileAssetProvider/" + path));
        else
          sendIntent = null;
      }
      else
      {
        sendIntent = null;
      }
      if (sendIntent != null)
        chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
    }
    return chooser;
  }

  /**
   * Reads the file-name array on every call and prefixes the asset folder, so entry "p1.jpg" at
   * position 0 becomes "Gallery89778/gallery_609592_614544_89778/p1.jpg". Out-of-range positions
   * and blank entries give an empty string, never null.
   */
  private String getPhotoPath(int position)
  {
    String path = null;
    String[] fileNames = getResources().getStringArray(R.array.Gallery89778_photo_files);
    if ((position >= 0) && (position < fileNames.length))
    {
      path = fileNames[position];
      if (!"".equals(path))
        path = "Gallery89778/gallery_609592_614544_89778/" + path;
    }
    if (path == null)
      path = "";
    return path;
  }

  /**
   * Below Gingerbread, unless WallpaperHelper prefers a chooser, the asset is streamed straight to
   * WallpaperManager. Otherwise the photo is saved to public storage, its MediaStore row is found
   * or created, and an ACTION_ATTACH_DATA chooser lets another app apply it. When no app can
   * handle that chooser, WallpaperHelper's fallback is shown if there is one, and otherwise the
   * direct stream route is used.
   */
  private void setWallpaper(int position)
  {
    Uri imageUri = null;
    if (this.wallpaperEnabled)
    {
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.isChooserPreferred()))
      {
        String assetPath = getPhotoPath(position);
        if (!"".equals(assetPath))
        {
          try
          {
            // Set before setStream so that the wallpaper-changed broadcast this triggers produces
            // the success toast.
            this.wallpaperPending = true;
            InputStream input = getResources().getAssets().open(assetPath);
            WallpaperManager.getInstance(this).setStream(input);
            input.close();
            getActivityTitleForAnalytics();
          }
          catch (IOException e)
          {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else if (this.wallpaperEnabled)
      {
        String assetPath = getPhotoPath(position);
        if (!"".equals(assetPath))
        {
          Uri fileUri = saveWallpaperFile(position, this.wallpaperEnabled);
          File file = new File(fileUri.getPath());
          String absolutePath = file.getAbsolutePath();
          // Looks up the saved copy by its absolute file path, in case the media scanner has
          // already indexed it.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // An indexed row with _ID 42 gives the external images content Uri with "/42"
            // appended.
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          }
          else if (file.exists())
          {
            // If the file exists but is not indexed yet, a row pointing at its path is inserted
            // and the returned Uri is used instead.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          if (cursor != null)
            cursor.close();
          if (imageUri != null)
          {
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(imageUri, "image/*");
            attachIntent.putExtra("mimeType", "image/*");
            // Lets the receiving app open the MediaStore Uri.
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
            // The chooser is started as a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try
            {
              startActivity(chooser);
            }
            catch (ActivityNotFoundException e)
            {
              if (WallpaperHelper.hasFallback())
              {
                WallpaperHelper.showFallback(this);
              }
              else
              {
                try
                {
                  if (!"".equals(assetPath))
                  {
                    try
                    {
                      this.wallpaperPending = true;
                      InputStream input = getResources().getAssets().open(assetPath);
                      WallpaperManager.getInstance(this).setStream(input);
                      input.close();
                      getActivityTitleForAnalytics();
                    }
                    catch (IOException ioException)
                    {
                      this.wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }
                catch (NullPointerException nullPointerException)
                {
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Gallery89778_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }

  @Override
  protected int getDetailOverridesResId()
  {
    // Swaps the two unpinned detail styles for their pinned forms and returns any other style
    // unchanged.
    int id = super.getDetailOverridesResId();
    if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      id = R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (id == R.style.DetailOverrides_UnpinnedNoImage)
      id = R.style.DetailOverrides_PinnedNoImage;
    return id;
  }

  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity()
  {
    return true;
  }

  @Override
  protected boolean isParentReachable()
  {
    return parentChecker.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // Group ids match those added in onCreateContextMenu: 1 is the wallpaper entry and 3 is the
    // share entry. Group 2 is consumed without action, and any other group goes to the superclass.
    int position = this.pager.getCurrentItem();
    boolean handled;
    if (position != -1)
    {
      switch (item.getGroupId())
      {
        case 1:
          if (this.wallpaperEnabled)
            setWallpaperWithPermission();
          break;
        case 2:
          break;
        case 3:
          if (this.shareEnabled)
          {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null)
              startActivity(shareIntent);
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
      handled = true;
    }
    else
      handled = super.onContextItemSelected(item);
    return handled;
  }

  @Override
  public void onCreate(Bundle savedState)
  {
    super.onCreate(savedState);
    setToolbarTitle(R.string.Gallery89778_activity_title);
    // A recreated activity without the key shows captions; a fresh start uses captionsDefault.
    if (savedState != null)
      this.captionsShown = savedState.getBoolean("CaptionState", true);
    else
      this.captionsShown = this.captionsDefault;
    this.imageLoader = ImageLoader.create(this);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.pager = findViewById(R.id.pager);
    // A 16 dp gap between pages, e.g. 32 px at density 2.0.
    this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    this.pager.setAdapter(this.pagerAdapter);
    this.pager.setOnPageChangeListener(this);
    // setCurrentItem with smooth scrolling off opens the requested page directly instead of
    // animating from page 0.
    if (this.restorePositionEnabled)
    {
      int i = -1;
      Bundle extras = getIntent().getExtras();
      if (extras != null)
        i = extras.getInt("index_position", -1);
      if (i != -1)
        this.pager.setCurrentItem(i, false);
    }
    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    AdManager.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    // Entries are added only for enabled features, using the group ids that onContextItemSelected
    // switches on.
    if (this.wallpaperEnabled)
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    if (this.shareEnabled)
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null)
    {
      // The inflated captions item is kept only when captions are on by default; the share item is
      // added at runtime with R.id.share so onOptionsItemSelected can match it.
      if (!this.captionsDefault)
        menu.removeItem(R.id.captions);
      if (!this.wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }
    if (this.shareEnabled)
    {
      android.view.MenuItem menuShare = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (menuShare != null)
      {
        // Keeps share on the toolbar.
        menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (menuShare != null)
        {
          menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          menuShare.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled = true;
    int current;
    switch (item.getItemId())
    {
      default:
        handled = super.onOptionsItemSelected(item);
        break;
      case R.id.share:
        startActivity(createShareIntent(this.pager.getCurrentItem()));
        break;
      case R.id.set_as_wallpaper:
        setWallpaperWithPermission();
        break;
      case R.id.captions:
        // The current page animates the change, and every other live fragment found through
        // fragmentRefs is updated instantly. Pages whose references are cleared pick up
        // captionsShown when getItem builds them again.
        this.captionsShown = (!this.captionsShown);
        current = this.pager.getCurrentItem();
        updateFragmentState(current, this.captionsShown, true);
        for (int j = 0; j < this.pagerAdapter.getCount(); j++)
        {
          WeakReference<Fragment> weakRef = this.pagerAdapter.fragmentRefs.get(j);
          Fragment rawFrag = null;
          if (weakRef != null)
            rawFrag = weakRef.get();
          PhotoViewerFragment frag = (PhotoViewerFragment)rawFrag;
          if ((j != current) && (frag != null))
            frag.setCaptionVisible(this.captionsShown, false);
        }
    }
    return handled;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  /**
   * Set to 2 by setWallpaperWithPermission and used for the request made from the rationale
   * dialog.
   */
  private int permissionRequestCode;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      case 2:
        // Request code 2 comes from setWallpaperWithPermission. An empty result, which means the
        // request was cancelled, or a denial leaves the wallpaper unchanged.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
          setWallpaper(this.pager.getCurrentItem());
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedState)
  {
    // Read before super so the state is in place before restored fragments are reattached; a
    // missing key means captions are shown.
    if (savedState != null)
      this.captionsShown = savedState.getBoolean("CaptionState", true);
    super.onRestoreInstanceState(savedState);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (outState != null)
      outState.putBoolean("CaptionState", this.captionsShown);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.photo_main);
  }

  private final class WallpaperSetReceiver extends BroadcastReceiver
  {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // The flag limits the toast to changes this screen started, and it is cleared so that one
      // change gives one toast.
      if (Gallery89778_Content.this.wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery89778_Content.this.wallpaperPending = false;
      }
    }
  }

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Weak references to live fragments, keyed by position. Entries are replaced in
     * instantiateItem and cleared in destroyItem but never removed, so the map holds at most one
     * entry per page.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
      if (weakRef != null)
        weakRef.clear();
    }

    @Override
    public final int getCount()
    {
      // Rereads the file-name array on every call, so the page count always equals the number of
      // photo entries.
      String[] fileNames = Gallery89778_Content.this.getResources().getStringArray(R.array.Gallery89778_photo_files);
      return fileNames.length;
    }

    @Override
    public final Fragment getItem(int position)
    {
      PhotoViewerFragment fragInstance = null;
      Resources resources = Gallery89778_Content.this.getResources();
      if (resources != null)
      {
        // Title and caption come from the same index as the file name, so the three arrays must
        // line up entry for entry. The fragment starts with the current caption state.
        String[] fileNames = resources.getStringArray(R.array.Gallery89778_photo_files);
        String[] imageTitles = resources.getStringArray(R.array.Gallery89778_photo_titles);
        String[] imageCaptions = resources.getStringArray(R.array.Gallery89778_photo_captions);
        if ((fileNames != null) && (imageTitles != null) && (imageCaptions != null))
          fragInstance = PhotoViewerFragment.newInstance("Gallery89778/gallery_609592_614544_89778/" + fileNames[position], imageTitles[position], imageCaptions[position], Gallery89778_Content.this.captionsShown, Gallery89778_Content.this.imageLoader);
      }
      return fragInstance;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      // Records the returned fragment in fragmentRefs, clearing any older reference for that
      // position first.
      Object item = super.instantiateItem(container, position);
      if (item != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)item;
        WeakReference<Fragment> oldRef = this.fragmentRefs.get(position);
        if (oldRef != null)
          oldRef.clear();
        this.fragmentRefs.put(position, new WeakReference<>(fragment));
      }
      return item;
    }
  }
}
