/*
 * A full-screen gallery pages through images packaged as assets, described by three parallel
 * string-array resources holding file names, titles and captions. The adapter builds one viewer
 * fragment per page and keeps weak references to them by position, so the captions toggle and page
 * scrolling can push caption visibility onto pages that are already live. The menus let the user
 * set the current photo as wallpaper or share it. Wallpaper first asks for the storage write
 * permission, then either streams the asset straight to the wallpaper manager or copies it to the
 * public pictures folder, registers it with the media store and opens an attach-data chooser.
 * Sharing copies the asset into internal files and shares a provider URI, while a receiver
 * registered in onCreate and unregistered in onDestroy shows a toast after a wallpaper change this
 * activity started.
 */
package com.ixlerel.dev421084.app723862;

import android.Manifest;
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
import android.widget.Toast;

import com.ixlerel.dev421084.app723862.ads.AdPlacements;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own page-change listener, so scrolling and selection keep the captions of
 * nearby pages in step with captionState.
 */
public class Photogallery_1588717198_bf201f9e4d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
    /**
     * One static checker is shared by all instances and is only consulted in isParentReachable.
     */
    private static ThemeChecker themeChecker = new ThemeChecker();
    /**
     * A state pager adapter lets fragments of far pages be destroyed and rebuilt, so fragments are
     * tracked through weak references instead of being held directly.
     */
    public final class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps a page position to its most recent fragment. Entries are cleared, not removed, in
         * destroyItem, so a present key may yield null from get(); the captions toggle in
         * onOptionsItemSelected reads this map and skips such entries.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // All three arrays are read again on each call and indexed by the same position, so
            // titles and captions need at least as many entries as file names. The new fragment
            // gets the current captionState, so pages built after a toggle already match it.
            Resources res = getResources();
            if (null != res) {
                String[] filenames = res.getStringArray(R.array.Photogallery_1588717198_bf201f9e4d_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1588717198_bf201f9e4d_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1588717198_bf201f9e4d_photo_captions);
                if (null != filenames && null != titles && null != captions) {
                    // Uses the same asset folder prefix as photoAssetPath, so the viewer and the
                    // wallpaper and share paths resolve the same asset.
                    String uri = "Photogallery_1588717198_bf201f9e4d/gallery_4/" + filenames[position];
                    return PhotoViewerFragment.newInstance(uri, titles[position], captions[position], captionState, captionSettings);
                }
            }

            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class either returns the fragment it already holds for this position or
            // builds one through getItem; the cast assumes every page is a PhotoViewerFragment.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    // Clearing the old reference only drops that reference; the fragment it
                    // pointed to is not touched.
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // After the base class removes the fragment, the position's reference is cleared so
            // later toggles skip the dead page.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count follows the file-name array alone; the title and caption arrays are
            // not checked here.
            return getResources().getStringArray(R.array.Photogallery_1588717198_bf201f9e4d_photo_files).length;
        }
    }

    PhotoViewPager viewPager;
    PageAdapter pagerAdapter;
    int pendingPosition = -1;

    /**
     * When true, onCreate opens on the page given by the "index_position" extra.
     */
    private boolean openAtIndex = true;
    /**
     * Read once when the activity instance is built; it gates the wallpaper menu items and both
     * wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * As an inner class it reads and resets the activity's wallpaperPending flag, so wallpaper
     * changes made while the flag is false show no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        private WallpaperReceiver() {}
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before an asset is streamed to the wallpaper manager. It is reset either by
     * the receiver once the change broadcast arrives or by the IOException handler.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in order, so this takes captionsEnabled's value (true); onCreate
     * overwrites it from saved state when there is any.
     */
    private boolean captionState = captionsEnabled;
    private CaptionSettings captionSettings = null;

    private Uri copyPhotoToStorage(int position, boolean asWallpaper)
    {
        Uri outputUri = null;
        File outFile = null;
        String srcFile = photoAssetPath(position);

        if (srcFile != "") {
            Uri inputUri = Uri.parse(srcFile);

            if (null != inputUri) {
                String inputFilename = inputUri.getLastPathSegment();
                String targetFilename = inputFilename;
                // The asset name must contain a dot; the extension keeps it, so "p1.jpg" gives
                // ".jpg".
                String targetExt = inputFilename.substring(inputFilename.lastIndexOf("."));

                // A wallpaper copy takes the fixed base name "wallpaper" and keeps the source
                // extension; other copies keep the source name.
                if (asWallpaper) {
                    targetFilename = "wallpaper";
                    if (null != inputFilename && false == "".equals(inputFilename)) {
                        targetExt = inputFilename.substring(inputFilename.lastIndexOf("."));
                    } else {
                        targetExt = ".jpg";
                    }
                } else if (null == inputFilename || "".equals(inputFilename)) {
                    targetFilename = "image";
                    targetExt = ".jpg";
                }

                File outDir;
                // From FROYO on, the public Pictures directory comes from the platform. Older
                // builds put the same path together by hand from the external storage root, and
                // both use the same fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "حالات واتس اب");
                } else {
                    outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "حالات واتس اب");
                }

                // Creates the folder and any missing parents before a free name is looked for
                // inside it.
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }

                String outDirPath = outDir.getAbsolutePath();

                if (null != outDirPath) {
                    String outputPath = uniqueFileUri(outDirPath, targetFilename, targetExt);

                    if (null != outputPath) {
                        outputUri = Uri.parse(outputPath);

                        if (null != outputUri) {
                            outFile = new File(outputUri.getPath());
                        }
                    }
                }

                if (null != outFile) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws, and the catch below deletes the partial
                        // file and shows the failure toast.
                        copyAssetToFile(getResources().getAssets().openFd(srcFile), outFile);
                        // The media scanner broadcast makes the new file visible to gallery apps.
                        Intent scanner_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        sendBroadcast(scanner_intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return  outputUri;
    }

    /**
     * Looks up the image's content URI by matching the stored DATA column against the file's
     * absolute path. A match returns the images URI with the row id appended, e.g.
     * ".../images/media/42". With no match it inserts a row holding only the path, provided the
     * file exists, and returns the resolver's result. For a missing file it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile)
    {
        final String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null
        );

        if (null != cursor && cursor.moveToFirst()) {
            // _ID is the only projected column, so its index resolves to that single column.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        // Closes the cursor on the no-match path too; the match path closed it before returning.
        if (null != cursor) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileUri(String targetDir, String targetBasename, String targetExt) {

        String file_name = targetBasename + targetExt;
        File f = new File(targetDir, file_name);
        int nAttempts = 0;

        while (f.exists()) {
            nAttempts++;
            file_name = targetBasename + nAttempts + targetExt;
            f = new File(targetDir, file_name);
        }

        return "file://" + targetDir + File.separator + file_name;
    }

    /**
     * Kept in a field so the rationale dialog's listener can use it later; its value 2 matches the
     * case in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    private void requestWallpaperPermission()
    {
        permissionRequestCode = 2;
        // If the permission is already granted, the wallpaper is set at once for the current page.
        // Otherwise the outcome arrives later in onRequestPermissionsResult, which reads the
        // current page again at that time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, so only the positive button
                        // leads to a request; cancel does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(
                                    Photogallery_1588717198_bf201f9e4d_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * The bounds check lets callers pass neighbours such as position + 1 past the last page. Going
     * through the adapter's instantiateItem also refreshes the weak-reference map for that
     * position.
     */
    private void refreshFragment(int position, boolean enabled, boolean useAnimation) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(enabled, useAnimation);
            }
        }
    }

    /**
     * Copies in 8 KiB chunks. The streams are closed in finally, input first; closing the buffered
     * output writes out its last partial buffer, so the file is complete only after finally has
     * run. IOExceptions are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outFile) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            int nbRead;
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));

            while ((nbRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, nbRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // captionState and captionSettings are set before the adapter exists, so the first
        // fragments it builds get the right caption state.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1588717198_bf201f9e4d_activity_title);

        if (null != savedInstanceState) {
            // The default of true applies when the bundle lacks the key.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionState = captionsEnabled;
        }

        captionSettings = CaptionSettings.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so each created instance holds exactly
        // one registration.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // A gap of 16 dp converted to pixels; at a density of 2.0 this gives 32 px between pages.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (openAtIndex) {
            Bundle args = getIntent().getExtras();
            int index = -1;
            if (args != null) {
                index = args.getInt("index_position", -1);
            }
            // -1 is the default meaning no extra was given; a valid index opens that page without
            // a scroll animation.
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        AdLoader.loadAd(this,
                findViewById(R.id.contentAdLayout),
                AdPlacements.CONTENT);
    }

    /**
     * Copies the asset into the app's internal files directory under a name made of the current
     * time in milliseconds plus the asset's extension, such as "<millis>.png". It then wraps the
     * copy in a provider URI whose authority is the package name plus ".provider", with read
     * permission granted to the receiver. Any exception during the copy, or a page without an
     * asset, yields null.
     */
    private Intent buildShareIntent(int position)
    {
        Intent shareIntent;

        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String filename = photoAssetPath(position);
            if (filename != "")
            {
                String ext = filename.substring(filename.lastIndexOf("."));
                String shareName = System.currentTimeMillis() + ext;
                File tempDir = getFilesDir();
                File tempFile = new File(tempDir, shareName);

                AssetManager am = getAssets();
                try (InputStream is = am.open(filename);
                     FileOutputStream fos = new FileOutputStream(tempFile)) {
                    byte[] bytes = new byte[1024];
                    int read = 0;
                    while ((read = is.read(bytes, 0, 1024)) > 0) {
                        fos.write(bytes, 0, read);
                    }
                    // Closing here makes sure the file is fully written before it is exposed
                    // through the provider.
                    fos.close();
                    is.close();

                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception ignored) {
                    return null;
                }
            } else {
                shareIntent = null;
            }
        } else {
            shareIntent = null;
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in the system chooser; it returns null when sharing is off or the
     * intent could not be built, and callers check for that.
     */
    private Intent createShareChooser(int position) {
        Intent chooser;

        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (null != shareIntent) {
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                chooser = null;
            }
        } else {
            chooser = null;
        }

        return chooser;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1588717198_bf201f9e4d_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Turns the base class's unpinned detail styles into their pinned counterparts and leaves any
     * other style unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Whether the parent screen can be reached depends only on the "material" theme check.
        return themeChecker.isAvailable(this,"material");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only one permission is requested under code 2, so the first result decides; a denial
            // quietly does nothing.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                return;
            }

            default:
                // Other request codes fall through to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Runs the same ad load as onCreate again, into the same layout slot.
        AdLoader.loadAd(this,
                findViewById(R.id.contentAdLayout),
                AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Every context item has id 0, so the group id tells the actions apart: 1 means
            // wallpaper and 3 means share.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int currentPos = viewPager.getCurrentItem();
        if (currentPos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestWallpaperPermission();
                    }
                    return true;

                // Group 2 is accepted and consumed, but this menu never adds an item in it.
                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(currentPos);
                        if (null != chooser) {
                            startActivity(chooser);
                        }
                    }
                    return true;

                default:
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * The same listener serves both buttons, so it must check which button was pressed.
     */
    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (null != menu) {
            // Items for disabled features are removed from the inflated menu; the share item is
            // instead added in code, only when sharing is enabled.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Uses R.id.share so onOptionsItemSelected can route it; it appears as a toolbar
            // action when there is room.
            MenuItem share_item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (null != share_item) {
                share_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (null != share_item) {
                    share_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    share_item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId()) {

            // There is no wallpaperEnabled check here because the menu item is removed when the
            // feature is off.
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                return true;

            case R.id.share:
                Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;

            case R.id.captions:
                // The current page is animated. The loop then updates every other page still
                // reachable through a live weak reference without animation, and skips cleared or
                // missing entries. Pages built later pick up captionState from getItem.
                captionState = !captionState;
                int pos = viewPager.getCurrentItem();
                refreshFragment(pos, captionState, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (i != pos && f != null) {
                        f.setCaptionsVisible(captionState, false);
                    }
                }

                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (null != savedInstanceState) {
            // Read before the base call restores fragments, so the state is current when pages
            // come back; the default is true, as in onCreate.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle out)
    {
        super.onSaveInstanceState(out);

        if (null != out) {
            // Uses the same "CaptionState" key that onCreate and onRestoreInstanceState read.
            out.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Gives the asset path for a page, or "" when the position is out of range or its entry is
     * empty. For example, an entry "a.jpg" at position 0 gives
     * "Photogallery_1588717198_bf201f9e4d/gallery_4/a.jpg". Callers treat "" as no asset.
     */
    private String photoAssetPath(int position)
    {
        String[] filenames = getResources().getStringArray(R.array.Photogallery_1588717198_bf201f9e4d_photo_files);
        if (position >= 0 && position < filenames.length) {
            if (!filenames[position].isEmpty()) {
                return "Photogallery_1588717198_bf201f9e4d/gallery_4/" + filenames[position];
            }
        }

        return "";
    }

    /**
     * The asset is streamed straight to the wallpaper manager only below GINGERBREAD and when
     * WallpaperHelper reports no support; every other case goes through launchSetAsIntent. The
     * flag is raised before setStream so the change broadcast triggers the success toast.
     */
    private void setWallpaper(int pos)
    {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperHelper.isSupported())
            {
                String filename = photoAssetPath(pos);
                if (filename != "") {
                    try {
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(filename)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                launchSetAsIntent(pos);
            }
        }
    }

    /**
     * Copies the asset out as "wallpaper<n>.<ext>", since wallpaperEnabled is true here, and turns
     * it into a media store URI. It then offers an attach-data chooser with read and write grants,
     * started as a new task. If no activity can handle it, it falls back to WallpaperHelper's
     * chooser, or else to streaming the asset directly.
     */
    private void launchSetAsIntent(int pos) {
        if (wallpaperEnabled) {
            String filename = photoAssetPath(pos);
            if (filename != "") {
                // With a non-empty asset path, copyPhotoToStorage always produces a path, so the
                // URI used on the next line is not null.
                Uri imageUri = copyPhotoToStorage(pos, wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));

                // No chooser is shown when the media store lookup and insert both give nothing.
                if (null != mediaUri) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                    wallpaperIntent.setDataAndType(mediaUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));

                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasChooser()) {
                            WallpaperHelper.openChooser(this);
                        } else {
                            // No app handles the chooser: set the wallpaper directly
                            try {
                                if (filename != "") {
                                    // As in setWallpaper, the flag goes up before streaming so the
                                    // receiver can confirm success, and an IOException lowers it
                                    // again.
                                    wallpaperPending = true;
                                    try (InputStream is = getResources().getAssets().open(filename)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ignored) {}
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        refreshFragment(position, captionState, false);
        refreshFragment(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position)
    {
        // Clears the pager's pendingTarget, then makes the newly selected page match captionState.
        viewPager.pendingTarget = null;
        refreshFragment(position, captionState, false);
    }
}
