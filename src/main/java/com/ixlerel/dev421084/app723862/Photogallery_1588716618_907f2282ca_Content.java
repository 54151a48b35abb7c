/*
 * Shows a swipeable gallery of bundled image assets, where each photo can have a caption, be
 * shared or be set as the wallpaper. The inner pager adapter builds one viewer fragment per entry
 * of the parallel file, title and caption string arrays. It keeps weak references by position so
 * the caption toggle can reach pages that are already built. Page-change callbacks push the shared
 * captionsVisible flag onto the pages that can be seen. Sharing copies the asset into app-private
 * storage and sends it through a file provider. Setting the wallpaper first checks the
 * storage-write permission, then tries a MediaStore-backed attach-data chooser or
 * WallpaperManager, and a wallpaper-changed receiver shows a success toast only while
 * wallpaperPending is set.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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

public class Photogallery_1588716618_907f2282ca_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Built in onCreate; its photoFragments map is read directly by the caption toggle in
     * onOptionsItemSelected.
     */
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set to 2 in checkPermissionAndSetWallpaper before the rationale dialog's listener reads it;
     * onRequestPermissionsResult matches the literal 2, so the two values must stay equal.
     */
    private int permissionRequestCode;
    int currentPosition = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra instead of the
     * first page.
     */
    private boolean jumpToIntentPosition = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu items and both
     * wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Decides whether the captions menu item is kept and gives the initial caption state on a
     * fresh start.
     */
    private boolean captionsAvailable = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each register has exactly one
     * matching unregister.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    // Set while a wallpaper change started by this screen is pending
    private boolean wallpaperPending = false;
    /**
     * Shared caption state: new fragments get it through getItem, and existing ones through
     * updateFragment and the menu toggle.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Filled in onCreate before the adapter exists, because getItem hands it to each new fragment.
     */
    private CaptionSettings captionSettings = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588716618_907f2282ca_activity_title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1588716618_907f2282ca_activity_title);
        // Must run before the adapter is created, since getItem reads captionsVisible; a saved
        // bundle with no "CaptionState" key falls back to true.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsAvailable;
        this.captionSettings = CaptionSettings.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Pages are 16 dp apart on any screen density.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // An extra of 3 opens the fourth photo without a scroll animation; a missing extra or
        // bundle gives -1 and leaves the pager on page 0.
        if (this.jumpToIntentPosition) {
            Bundle extras = getIntent().getExtras();
            int position;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }
        // Loads the content ad into the layout's ad container; onDelayedAdLoad repeats the same
        // call when a delayed load is triggered.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Overwrites the value read in onCreate, using the same "CaptionState" key that
            // onSaveInstanceState writes.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stores the caption state so that a recreated activity shows captions the way the
            // user left them.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds captions and wallpaper items, which are removed when their
        // feature is off; share is not in the menu resource and is added below.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                // Share always stays in the toolbar rather than the overflow.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handles the toolbar items; anything not matched goes to the base activity.
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // Flips the caption state for all pages: the current page animates, and every
                // other page still held by the adapter switches at once. For example, on page 2 of
                // 5 with pages 1 and 3 cached, page 2 animates and pages 1 and 3 update without
                // animation.
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                updateFragment(currentItem, this.captionsVisible, true);
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Entries are keyed by position; a reference cleared by destroyItem or by
                    // garbage collection yields null, and that page is skipped.
                    WeakReference<Fragment> reference = this.adapter.photoFragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            case R.id.share:
                // Share uses the page currently shown; a null chooser means the copy failed, and
                // nothing is started.
                Intent chooser = createChooserIntent(this.pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Items are told apart by group id: 1 for wallpaper and 3 for share, all with item id 0;
        // onContextItemSelected switches on the same group ids.
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // A pager index of -1 leaves the selection to the base activity.
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    checkPermissionAndSetWallpaper();
                }
                return true;
            // Group 2 is consumed without any action; no item in this group is added by
            // onCreateContextMenu.
            case 2:
                return true;
            case 3:
                // Re-checks the flag so an item cannot share if sharing is turned off.
                if (this.shareEnabled) {
                    Intent chooser = createChooserIntent(currentItem);
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page at position and the next page are updated, since either one can be visible
        // while scrolling.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager's pendingTarget is cleared before the page at position is updated.
        this.pager.pendingTarget = null;
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * instantiateItem returns the fragment the pager already holds for that position, or creates
     * one, so this reaches pages not yet shown; the range check drops position + 1 past the last
     * page.
     */
    private void updateFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            // Can build a fragment through getItem, which also records it in photoFragments.
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Returns a send intent for the photo at position, or null when sharing is off, the path is
     * empty, or any step of the copy throws. Each call writes a new file, named from the current
     * time in milliseconds plus the asset's extension: a time of 12345 and "x/b.jpg" give
     * "12345.jpg" in the app's files directory.
     */
    private Intent createShareIntent(int position) {
        String photoPath;
        if (this.shareEnabled && (photoPath = getPhotoPath(position)) != "") {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The extension keeps its dot, so ".jpg"; a path with no dot makes substring(-1)
            // throw, and the catch below turns that into null.
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            File file = new File(getFilesDir(), System.currentTimeMillis() + extension);
            try (InputStream input = getAssets().open(photoPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Copies in 1024-byte chunks; a read of 0 or -1 ends the loop and builds the
                // intent.
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = input.read(buffer, 0, 1024);
                    if (count > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    } else {
                        fileOutputStream.close();
                        input.close();
                        // The authority is the package name plus ".provider"; the flag grants the
                        // receiving app read access to that content URI.
                        Uri uriForFile = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        return intent;
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using, passing null through
     * when the share intent could not be built.
     */
    private Intent createChooserIntent(int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = createShareIntent(position);
        if (shareIntent != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Pages are created and destroyed by the state-saving pager adapter; photoFragments mirrors
     * which page fragments are currently held, without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keys are page positions; the weak references let fragments be collected after
         * destroyItem.
         */
        Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment it already holds for this position or creates
            // one; any older reference for the position is cleared before it is replaced.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.photoFragments.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.photoFragments.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the three parallel arrays again for each page; position indexes all three, so
            // titles and captions need at least as many entries as files, whose length getCount
            // returns.
            Resources resources = Photogallery_1588716618_907f2282ca_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            String[] files = resources.getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }
            // Assets live under the gallery's "gallery_2" folder; the current caption state and
            // settings are passed so a new page opens matching the others.
            return PhotoViewerFragment.newInstance("Photogallery_1588716618_907f2282ca/gallery_2/" + files[position], titles[position], captions[position], Photogallery_1588716618_907f2282ca_Content.this.captionsVisible, Photogallery_1588716618_907f2282ca_Content.this.captionSettings);
        }

        @Override
        public int getCount() {
            // Page count is the length of the file array, read again on every call.
            return Photogallery_1588716618_907f2282ca_Content.this.getResources().getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the reference is cleared; the map key stays, and instantiateItem replaces it
            // when the page is built again.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakReference = this.photoFragments.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    /**
     * Uses the direct WallpaperManager route only when the SDK is below Gingerbread and
     * WallpaperHelper reports no support; every other case goes through setWallpaperViaAttach.
     */
    private void setWallpaper(int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast finds it
                        // true and shows the success toast; reset on failure so a later change by
                        // another app shows no toast.
                        this.wallpaperPending = true;
                        try (InputStream input = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(input);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            setWallpaperViaAttach(position);
        }
    }

    /**
     * Copies the asset to public storage, gets a MediaStore URI for it and offers it through an
     * attach-data chooser. If no activity handles the chooser, it opens WallpaperHelper's chooser
     * when there is one, and otherwise sets the wallpaper straight from the asset stream.
     */
    private void setWallpaperViaAttach(int position) {
        if (this.wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                Uri fileUri = prepareWallpaperFile(position, this.wallpaperEnabled);
                // MediaStore gives a content URI that other apps can open, which the plain file
                // path does not.
                Uri imageUri = insertImageUri(this, new File(fileUri.getPath()));
                if (imageUri != null) {
                    // The flags grant read and write access to the MediaStore URI, and
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start in its own task.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Falls back to WallpaperHelper's chooser when it has one; otherwise the
                        // asset is streamed into WallpaperManager below.
                        if (WallpaperHelper.hasChooser()) {
                            WallpaperHelper.openChooser(this);
                        } else {
                            // No app handles the attach intent, so set the wallpaper directly from the asset
                            try {
                                try {
                                    // Same pending and toast handling as the direct route in
                                    // setWallpaper.
                                    this.wallpaperPending = true;
                                    try (InputStream input = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(input);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses an existing MediaStore row whose _data column equals the file's absolute path; row id
     * 57 gives EXTERNAL_CONTENT_URI with "/57" appended. With no row, it inserts one for the file,
     * or returns null if the file does not exist.
     */
    private static Uri insertImageUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // Closed before returning on the match path; the no-match path closes it below, so the
            // cursor is closed on both paths.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (!file.exists()) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private static String uniqueFileUri(String directory, String filename, String extension) {
        String name = filename + extension;
        File file = new File(directory, name);
        int attempts = 0;
        while (file.exists()) {
            attempts++;
            name = filename + attempts + extension;
            file = new File(directory, name);
        }
        return "file://" + directory + File.separator + name;
    }

    private Uri prepareWallpaperFile(int position, boolean asWallpaper) {
        String photoPath = getPhotoPath(position);
        File file = null;
        if (photoPath == "") {
            return null;
        }
        Uri parsedUri = Uri.parse(photoPath);
        if (parsedUri == null) {
            return null;
        }
        String lastPathSegment = parsedUri.getLastPathSegment();
        // Keeps the dot, so "sunset.png" gives ".png".
        String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        // With asWallpaper true the base name is always "wallpaper" and only the asset's extension
        // is kept, e.g. ".../sunset.png" becomes wallpaper.png, or wallpaper1.png if that already
        // exists.
        if (asWallpaper) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                lastPathSegment = "wallpaper";
                extension = ".jpg";
            } else {
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                lastPathSegment = "wallpaper";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            lastPathSegment = "image";
            extension = ".jpg";
        }
        // The Pictures folder comes from the public-directory API on Froyo and later, or is built
        // under the external storage root before that; either way a fixed subfolder name is
        // appended.
        File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "حالات واتس اب") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "حالات واتس اب");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String absolutePath = directory.getAbsolutePath();
        Uri uri = null;
        String fileUri = absolutePath != null ? uniqueFileUri(absolutePath, lastPathSegment, extension) : null;
        if (fileUri != null) {
            parsedUri = Uri.parse(fileUri);
            if (parsedUri != null) {
                uri = parsedUri;
                file = new File(parsedUri.getPath());
            } else {
                uri = parsedUri;
            }
        }
        if (file != null) {
            try {
                // openFd only works for assets stored uncompressed in the package; a compressed
                // asset throws here, and the failure is logged, shown and leaves no file behind.
                copyStream(getResources().getAssets().openFd(photoPath), file);
                // Asks the media scanner to index the new file so gallery apps can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, parsedUri));
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return uri;
    }

    /**
     * Copies all bytes in 8192-byte chunks; read errors are printed and rethrown, and both streams
     * are closed in finally, input first. A failure while closing is rethrown as well.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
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

    /**
     * Reacts to the wallpaper-changed broadcast registered in onCreate. It shows success only for
     * changes this screen started, and clears the flag so the toast appears once.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1588716618_907f2282ca_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1588716618_907f2282ca_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Gives an empty string for a position outside the array or an empty entry; otherwise it adds
     * the gallery asset prefix, so files[1] = "b.jpg" gives ".../gallery_2/b.jpg".
     */
    private String getPhotoPath(int position) {
        String[] files = getResources().getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_files);
        return (position < 0 || position >= files.length || files[position].isEmpty()) ? "" : "Photogallery_1588716618_907f2282ca/gallery_2/" + files[position];
    }

    /**
     * Shared by all instances; isParentReachable asks it whether the "material" theme is
     * available.
     */
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names of the parent screens, read from the activity_000_classes array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps both unpinned detail styles to their pinned forms and returns any other style
        // unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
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
    protected void setContentView() {
        // Called by the base activity to set the layout, which must contain the pager and
        // contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    /**
     * Asks for storage-write permission before setting the wallpaper. When the system suggests a
     * rationale, the request only follows a tap on OK; otherwise it is requested at once. If the
     * permission is already granted, the current page is used straight away.
     */
    private void checkPermissionAndSetWallpaper() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only the positive button goes on to request the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1588716618_907f2282ca_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1588716618_907f2282ca_Content.this.permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the base activity; for code 2, only a first result of granted
        // sets the wallpaper, and a denial does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(this.pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        // The same listener is attached to both OK and Cancel, and it requests the permission only
        // for the positive button.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }
}
