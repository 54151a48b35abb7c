/*
 * Shows the photos listed in this gallery's string-array resources, which are loaded from the
 * app's assets, one page per photo in a swipeable pager. PhotoPagerAdapter builds a
 * PhotoViewerFragment for each position and keeps weak references to them. The activity's
 * captionsVisible flag is pushed into those fragments when the menu toggles it or the pager
 * scrolls, and it is saved across recreation under "CaptionState". Sharing copies the asset into
 * internal storage and sends it through a FileProvider Uri. Setting a wallpaper first checks the
 * storage permission, then exports the asset to public Pictures and offers it to "Set as" apps, or
 * falls back to WallpaperManager.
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
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Detail screen that pages through the gallery's asset photos, with a caption toggle, sharing and
 * "set as wallpaper". The onPage* overrides below are the pager callbacks registered in onCreate.
 */
public class Photogallery_1588713491_f8cf9a5928_Content extends AndromoActivity implements
        ViewPager.OnPageChangeListener {
    // --------------------------------------------------------------------------------------------
    // Private static fields
    // --------------------------------------------------------------------------------------------

    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    // --------------------------------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------------------------------
    int lastPosition = -1;
    /**
     * Created in onCreate from R.id.pager; the caption and share code reads its current item.
     */
    PhotoViewPager viewPager;
    /**
     * Owns the weak fragment map that onOptionsItemSelected walks to update captions on pages that
     * are not current.
     */
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 by checkStoragePermission; onRequestPermissionsResult only acts on request code 2,
     * so the two values must stay equal.
     */
    private int permissionRequestCode;
    /**
     * Nothing in this class sets it to false, so onCreate always honours the "index_position"
     * extra.
     */
    private boolean restoreIndex = true;
    /**
     * When false, the wallpaper menu items are removed and both wallpaper methods return at once.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call so that only that path produces the
     * success toast in the receiver.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Field initializers run in order, so captionsAllowed is already true here; onCreate replaces
     * this value with the saved state when there is one.
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Loaded in onCreate and passed to every fragment getItem creates.
     */
    private CaptionSettings captionSettings = null;

    // --------------------------------------------------------------------------------------------
    // Activity configuration
    // --------------------------------------------------------------------------------------------
    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return themeChecker.isAvailable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588713491_f8cf9a5928_activity_title);
    }

    /**
     * Takes the base class's style and swaps the two unpinned variants for their pinned twins, so
     * this screen's toolbar stays pinned whether or not a background image is used.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();

        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return detailOverridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads into the same contentAdLayout container that onCreate fills.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    // --------------------------------------------------------------------------------------------
    // Activity lifecycle
    // --------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Handling the activity init in super
        super.onCreate(savedInstanceState);

        // Setting the explicit activity title
        setToolbarTitle(R.string.Photogallery_1588713491_f8cf9a5928_activity_title);

        // Restoring here because this is called before onRestoreInstanceState occurs
        captionsVisible = savedInstanceState != null ?
                savedInstanceState.getBoolean("CaptionState", true) :
                captionsAllowed;
        // Must be loaded before the pager gets its adapter, because getItem passes this object to
        // each new fragment.
        captionSettings = CaptionSettings.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens only for ACTION_WALLPAPER_CHANGED; the receiver shows a toast only when
        // wallpaperSetPending is set.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(
                getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts a 16dp gap between pages to pixels for this screen; at a density of 2.0 that
        // gives 32 px, and the cast drops any fraction.
        int marginPx = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(marginPx);
        viewPager.setAdapter(pagerAdapter);
        // The activity itself gets the scroll and select callbacks that keep captions in sync.
        viewPager.setOnPageChangeListener(this);

        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            int idx;
            if (extras != null) {
                // -1 is the sentinel for "no starting photo"; it is also the value used when there
                // are no extras.
                idx = extras.getInt("index_position", -1);
            } else {
                idx = -1;
            }
            if (idx != -1) {
                // false jumps straight to the requested photo without a slide animation.
                viewPager.setCurrentItem(idx, false);
            }
        }

        // Ad container layout.
        LinearLayout adContent = findViewById(R.id.contentAdLayout);

        // Loads the ad if available.
        AdLoader.loadAd(this, adContent, AdPlacements.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as in onCreate, so both restore paths agree.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back under the same key by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    // --------------------------------------------------------------------------------------------
    // Options and Context Menus
    // --------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items for disabled features are removed after inflation instead of being left out of the
        // menu resource.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // The share item is added in code with R.id.share so that onOptionsItemSelected
            // handles it, and it is shown as an action button with a share icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared flag first, so pages that getItem creates later are built with
                // the new state.
                captionsVisible = !captionsVisible;
                int idx = viewPager.getCurrentItem();

                // Update the current fragment caption now (and make animated)
                updateFragment(idx, captionsVisible, true);

                // Pages other than the current one switch without a fade, because they are off
                // screen.
                for (int n = 0; n < pagerAdapter.getCount(); n++) {
                    Fragment fragment = null;
                    // Positions the pager never created have no entry, and destroyed ones hold a
                    // cleared reference; both give a null fragment and are skipped.
                    WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(n);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (n != idx && frag != null) {
                        // Need to update the caption fragment anyway
                        // (or else when viewpager creates next fragment,
                        // it will have reverse caption)
                        frag.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;

            case R.id.set_as_wallpaper:
                // Setting a wallpaper first goes through the storage permission check, which calls
                // setWallpaper once access is granted.
                checkStoragePermission();
                return true;

            case R.id.share:
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Group ids 1 (wallpaper) and 3 (share) identify the actions; both items use item id 0, so
        // onContextItemSelected switches on the group.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int idx = viewPager.getCurrentItem();
        // Guards against a pager with no current page before any action runs.
        if (idx == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                // The flag is checked again because the menu may have been built while the feature
                // was still enabled.
                if (wallpaperEnabled) {
                    checkStoragePermission();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareChooser = createShareChooser(idx);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    // --------------------------------------------------------------------------------------------
    // Public methods. In this case, ViewPage listeners.
    // --------------------------------------------------------------------------------------------
    /**
     * This method will be invoked when the current page is scrolled
     *
     * @param position       Position index of the first page currently being
     *                       displayed. Page position+1 will be visible if
     *                       positionOffset is nonzero.
     * @param positionOffset Value from [0, 1) indicating the offset from the page
     *                       at position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Update the caption
        updateFragment(position, captionsVisible, false);

        // While dragging, the page to the right can be partly visible, so it gets the caption
        // state too; updateFragment ignores it when position is the last page.
        int next = position + 1;
        updateFragment(next, captionsVisible, false);
    }

    // A page was selected: reset the pager's target and update that page's caption
    @Override
    public void onPageSelected(int position) {
        viewPager.pendingTarget = null;
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // --------------------------------------------------------------------------------------------
    // Other methods
    // --------------------------------------------------------------------------------------------
    private void updateFragment(int pos, boolean captionState, boolean captionFade) {
        // Out-of-range positions, such as position + 1 on the last page, do nothing.
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            // Goes through the adapter's instantiateItem override, so looking a page up also
            // refreshes its weak reference in fragmentRefs.
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager,
                    pos);
            if (frag != null) {
                frag.setCaptionsVisible(captionState, captionFade);
            }
        }
    }

    private Uri exportImage(int idx, boolean wallpaper) {
        String photoPath = getPhotoPath(idx);
        // An empty path means the index is out of range or the array entry is blank.
        if (!photoPath.equals("")) {
            Uri src = Uri.parse(photoPath);
            if (src != null) {
                Uri dstUri;
                String originalName = src.getLastPathSegment();
                String name = originalName;
                // The extension is taken from the last dot; for "sunset.png" this is ".png".
                String ext = originalName.substring(originalName.lastIndexOf("."));
                // For a wallpaper the file is renamed but keeps its extension, so "sunset.png"
                // becomes "wallpaper.png"; shares keep the original name.
                if (wallpaper) {
                    if (originalName == null || "".equals(originalName)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        name = "wallpaper";
                        ext = originalName.substring(originalName.lastIndexOf("."));
                    }
                } else {
                    if (originalName == null || "".equals(originalName)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }
                File parent;
                // Devices from API 8 use the public Pictures directory; older ones build the same
                // path under external storage by hand, and both use the same fixed subfolder name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    parent = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "\u062d\u0627\u0644\u0627\u062a \u0648\u0627\u062a\u0633 \u0627\u0628");
                } else {
                    parent = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator
                            + "\u062d\u0627\u0644\u0627\u062a \u0648\u0627\u062a\u0633 \u0627\u0628");
                }
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                String parentPath = parent.getAbsolutePath();
                if (parentPath != null) {
                    // Picks a name that does not clash with an existing file, so earlier exports
                    // are not overwritten.
                    String tmpName = findUniqueFileUri(parentPath, name, ext);
                    if (tmpName != null) {
                        dstUri = Uri.parse(tmpName);
                    } else {
                        dstUri = null;
                    }
                } else {
                    dstUri = null;
                }
                File dst = null;
                if (dstUri != null) {
                    dst = new File(dstUri.getPath());
                }
                if (dst != null) {
                    try {
                        // Any IOException from opening or copying deletes the partial file and
                        // shows the failure toast; the Uri is still returned.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        // OpenFileDescriptor copy
                        copyAssetToFile(afd, dst);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // media store can find it.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        dst.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return dstUri;
            }
        }
        return null;
    }

    private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));

            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            int size = 1024 * 8;
            byte[] buffer = new byte[size];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Rethrown so that exportImage's catch deletes the file and warns the user.
            throw ex;
        } finally {
            // Closing the buffered output stream also flushes its last chunk to the file.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException iex) {
                iex.printStackTrace();
                throw iex;
            }
        }
    }

    /**
     * Returns a content Uri for an image file on external storage, looking it up by path or
     * inserting a row for it.
     */
    private static Uri getMediaStoreUri(Context cntx, File src) {
        Uri mediaUri;
        String filePath = src.getAbsolutePath();
        String[] projection = {MediaStore.Images.Media._ID};
        // Matches the media store's _data column against the absolute path of the exported file.
        Cursor cursor = cntx.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ",
                        new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The row id is appended to the images collection Uri; id 42 gives the images base Uri
            // followed by "/42".
            mediaUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            // Not in the media store yet: insert it if the file exists.
            if (src.exists()) {
                // Only the file path is stored; a file that does not exist gives null, and
                // setWallpaperViaAttach then does nothing.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, filePath);
                mediaUri = cntx.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mediaUri = null;
            }
        }
        // Closed on both branches once the Uri has been built.
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    private static String findUniqueFileUri(String root, String name, String ext) {
        String fileName = name + ext;
        File file = new File(root, fileName);
        int aux = 0;
        while (file.exists()) {
            ++aux;
            fileName = name + aux + ext;
            file = new File(root, fileName);
        }
        return "file://" + root + File.separator + fileName;
    }

    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the user has denied once before, a rationale dialog is shown first and the
            // request only happens if they press OK.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionText = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1588713491_f8cf9a5928_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(permissionText, clickListener);
            } else {
                // The literal 2 must match permissionRequestCode and the case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission is already held, so the current page is used at once.
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before the first result is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    private void showPermissionRationale(String permissionText,
                                         DialogInterface.OnClickListener clickListener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // Both buttons share one listener; the listener checks for BUTTON_POSITIVE, so Cancel just
        // closes the dialog.
        builder.setMessage(permissionText)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .create()
                .show();
    }

    /**
     * Copies the asset into app-private storage and builds an ACTION_SEND intent that carries it
     * as a FileProvider content Uri; returns null when sharing is off, the index has no photo, or
     * any step throws.
     */
    private Intent buildShareIntent(int idx) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String photoPath = getPhotoPath(idx);
        if (photoPath != "") {
            String fextension = photoPath.substring(photoPath.lastIndexOf("."));
            // A millisecond timestamp plus the asset's extension gives each copy its own name, so
            // repeated shares do not overwrite one another.
            String fname = System.currentTimeMillis() + fextension;
            File internalFile = new File(getFilesDir(), fname);
            try (InputStream in = getAssets().open(photoPath);
                 FileOutputStream output = new FileOutputStream(internalFile)) {

                byte[] buff = new byte[1024];
                int read = 0;

                while ((read = in.read(buff, 0, buff.length)) > 0) {
                    output.write(buff, 0, read);
                }

                output.close();
                in.close();

                // The authority is the package name plus ".provider" and must match the provider
                // declared for this app; files outside its configured paths fail here and give
                // null.
                Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider", internalFile);
                // Lets the receiving app read the content Uri without holding storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                return shareIntent;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private Intent createShareChooser(int idx) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = buildShareIntent(idx);
        if (shareIntent != null) {
            // Wraps the share intent in a chooser titled with share_using; a null intent passes
            // through as null so callers skip startActivity.
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            return null;
        }
    }

    private String getPhotoPath(int index) {
        String[] resList = getResources().getStringArray(
                R.array.Photogallery_1588713491_f8cf9a5928_photo_files);
        String path = "";
        // Each entry is a file name relative to the gallery's asset folder; "a.jpg" becomes
        // "Photogallery_1588713491_f8cf9a5928/gallery_1/a.jpg".
        if (index >= 0 && index < (resList.length)) {
            if (!resList[index].isEmpty()) {
                path = "Photogallery_1588713491_f8cf9a5928/gallery_1" + "/" + resList[index];
            }
        }
        return path;
    }

    private class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The chooser path does not set the flag, so only a direct setStream from this
            // activity produces the toast.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperSetPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Weak references to the fragments currently instantiated, by position
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays, but its cleared reference reads as null in the caption loop.
            WeakReference<Fragment> reference = fragmentRefs.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // Re-reads the resource array on each call, so the page count is its length.
            return getResources()
                    .getStringArray(R.array.Photogallery_1588713491_f8cf9a5928_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1588713491_f8cf9a5928_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1588713491_f8cf9a5928_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1588713491_f8cf9a5928_photo_captions);
                // The three arrays are read at the same position, so titles and captions must be
                // at least as long as the files array.
                if (files != null && titles != null && captions != null) {
                    // Built with the current captionsVisible, so pages created after a toggle
                    // match the pages already on screen.
                    return PhotoViewerFragment.newInstance("Photogallery_1588713491_f8cf9a5928/gallery_1/" + files[position],
                            titles[position], captions[position], captionsVisible, captionSettings);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                // Replaces any older reference for this position so the map points at the fragment
                // now in use.
                WeakReference<Fragment> reference = fragmentRefs.get(position);
                if (reference != null) {
                    reference.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }

    private void setWallpaperViaAttach(int idx) {
        if (!wallpaperEnabled) {
            return;
        }

        String photoPath = getPhotoPath(idx);
        if (photoPath != "") {
            // wallpaperEnabled is true here because of the check above, so the file is exported
            // under the name "wallpaper".
            Uri exportedUri = exportImage(idx, wallpaperEnabled);
            Uri mediaStoreUri = getMediaStoreUri(this, new File(exportedUri.getPath()));
            if (mediaStoreUri != null) {
                // ACTION_ATTACH_DATA with the media store Uri lets wallpaper or contact apps pick
                // the image, with read and write access granted to them.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaStoreUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chosen app in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    // Fallbacks when no app accepts the chooser: WallpaperHelper's chooser when it
                    // has one, otherwise the asset is streamed to WallpaperManager directly.
                    if (WallpaperHelper.hasChooser()) {
                        WallpaperHelper.openChooser(this);
                        return;
                    }
                    // No chooser available: set the wallpaper directly
                    try {
                        try {
                            // Set before the call so the ACTION_WALLPAPER_CHANGED broadcast that
                            // follows shows the success toast.
                            wallpaperSetPending = true;
                            try (InputStream ins = getResources().getAssets().open(photoPath)) {
                                WallpaperManager.getInstance(this).setStream(ins);
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ex) {
                            // Cleared on failure so an unrelated wallpaper change later does not
                            // show a success toast.
                            wallpaperSetPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException ex) {
                        // ignored
                    }
                }
            }
        }
    }

    private void setWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }

        // Use the "Set as" chooser unless this is an old device that sets the wallpaper directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
            setWallpaperViaAttach(index);
            return;
        }

        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            try {
                // As in the attach fallback, the flag lets the receiver confirm success and is
                // reset if the stream fails.
                wallpaperSetPending = true;
                try (InputStream ins = getResources().getAssets().
                        open(photoPath)) {
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(ins);
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }
}
