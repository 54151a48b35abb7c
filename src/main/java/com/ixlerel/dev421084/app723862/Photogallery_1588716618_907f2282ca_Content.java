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

    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    private int permissionRequestCode;
    int currentPosition = -1;
    private boolean jumpToIntentPosition = true;
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    // Set while a wallpaper change started by this screen is pending
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in declaration order, so this copies captionsAvailable only because
     * that field is declared above it.
     */
    private boolean captionsVisible = captionsAvailable;
    private CaptionSettings captionSettings = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588716618_907f2282ca_activity_title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1588716618_907f2282ca_activity_title);
        // A saved state defaults to visible captions when the key is missing; a fresh start uses
        // captionsAvailable.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsAvailable;
        this.captionSettings = CaptionSettings.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Pages are 16 dp apart on any screen density.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        if (this.jumpToIntentPosition) {
            Bundle extras = getIntent().getExtras();
            int position;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
            // -1 means the intent named no page; the jump is made without a scroll animation.
            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }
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
            // The caption state is read before super restores, so it is already set when
            // super.onRestoreInstanceState runs.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // The key "CaptionState" must match the key read in onCreate and
            // onRestoreInstanceState.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
            MenuItem add = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (add != null) {
                // Share always stays in the toolbar rather than the overflow.
                add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (add != null) {
                add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                add.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                updateFragment(currentItem, this.captionsVisible, true);
                // The current page is updated above with true as the second argument; every other
                // live fragment gets false. Fragments already collected are skipped and pick up
                // captionsVisible when getItem recreates them.
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    Fragment fragment = null;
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
                Intent createChooserIntent = createChooserIntent(this.pager.getCurrentItem());
                if (createChooserIntent != null) {
                    startActivity(createChooserIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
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
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        // Group ids 1 and 3 are the wallpaper and share items added in onCreateContextMenu; group
        // 2 is consumed with no action. The enabled flags are checked again here.
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    checkPermissionAndSetWallpaper();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent createChooserIntent = createChooserIntent(currentItem);
                    if (createChooserIntent != null) {
                        startActivity(createChooserIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Both the page at i and the next page are updated, since either one can be visible while
        // scrolling.
        updateFragment(i, this.captionsVisible, false);
        updateFragment(i + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int i) {
        // The pager's pendingTarget is cleared before the page at i is updated.
        this.pager.pendingTarget = null;
        updateFragment(i, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * instantiateItem returns the fragment the pager already holds for that position, or creates
     * one, so this reaches pages not yet shown; the range check drops i + 1 past the last page.
     */
    private void updateFragment(int i, boolean z, boolean z2) {
        if (i >= 0 && i < this.adapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, i);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(z, z2);
            }
        }
    }

    private Intent createShareIntent(int i) {
        String photoPath;
        if (this.shareEnabled && (photoPath = getPhotoPath(i)) != "") {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            // The asset is copied into the app's private files directory under a millisecond
            // timestamp, keeping its extension, e.g. "<millis>.jpg", so every share writes a new
            // file.
            File file = new File(getFilesDir(), System.currentTimeMillis() + extension);
            try (InputStream open = getAssets().open(photoPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = open.read(bArr, 0, 1024);
                    if (read > 0) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.close();
                        open.close();
                        // The authority is the package name plus ".provider"; the flag grants the
                        // receiving app read access to that content URI.
                        Uri uriForFile = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        return intent;
                    }
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    private Intent createChooserIntent(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent createShareIntent = createShareIntent(i);
        if (createShareIntent != null) {
            return Intent.createChooser(createShareIntent, getString(R.string.share_using));
        }
        return null;
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keep this position-to-fragment map from holding fragments alive after
         * the pager destroys them; entries are cleared, not removed.
         */
        Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Object instantiateItem = super.instantiateItem(viewGroup, i);
            if (instantiateItem != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) instantiateItem;
                // A position can be instantiated again, so the old reference is cleared before it
                // is replaced.
                WeakReference<Fragment> weakReference = this.photoFragments.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.photoFragments.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }

        @Override
        public Fragment getItem(int i) {
            Resources resources = Photogallery_1588716618_907f2282ca_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            String[] stringArray = resources.getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_files);
            String[] stringArray2 = resources.getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_titles);
            String[] stringArray3 = resources.getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_captions);
            if (stringArray == null || stringArray2 == null || stringArray3 == null) {
                return null;
            }
            // The files, titles and captions arrays are parallel and indexed by the same position,
            // and getCount uses the files array length, so the other two must be at least that
            // long.
            return PhotoViewerFragment.newInstance("Photogallery_1588716618_907f2282ca/gallery_2/" + stringArray[i], stringArray2[i], stringArray3[i], Photogallery_1588716618_907f2282ca_Content.this.captionsVisible, Photogallery_1588716618_907f2282ca_Content.this.captionSettings);
        }

        @Override
        public int getCount() {
            return Photogallery_1588716618_907f2282ca_Content.this.getResources().getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            WeakReference<Fragment> weakReference = this.photoFragments.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    private void setWallpaper(int i) {
        if (this.wallpaperEnabled) {
            // Below API 9, unless the helper asks for the stream fallback, the asset stream goes
            // straight to WallpaperManager; every other case goes through the attach chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported()) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // sees it, and lowered again on IOException because no change will follow.
                        this.wallpaperPending = true;
                        try (InputStream open = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(open);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException unused) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            setWallpaperViaAttach(i);
        }
    }

    private void setWallpaperViaAttach(int i) {
        if (this.wallpaperEnabled) {
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                Uri prepareWallpaperFile = prepareWallpaperFile(i, this.wallpaperEnabled);
                Uri insertImageUri = insertImageUri(this, new File(prepareWallpaperFile.getPath()));
                if (insertImageUri != null) {
                    // The flags grant read and write access to the MediaStore URI, and
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start in its own task.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(insertImageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(createChooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasChooser()) {
                            WallpaperHelper.openChooser(this);
                        } else {
                            // No app handles the attach intent, so set the wallpaper directly from the asset
                            try {
                                try {
                                    this.wallpaperPending = true;
                                    try (InputStream open = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(open);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException unused) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException unused) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses the MediaStore row whose _data column already holds this path; otherwise inserts a
     * new row, or returns null when the file does not exist.
     */
    private static Uri insertImageUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{absolutePath}, null);
        if (query != null && query.moveToFirst()) {
            int id = query.getInt(query.getColumnIndex(MediaStore.Images.Media._ID));
            query.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (query != null) {
            query.close();
        }
        if (!file.exists()) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private static String uniqueFileUri(String str, String str2, String str3) {
        String str4 = str2 + str3;
        File file = new File(str, str4);
        int i = 0;
        while (file.exists()) {
            i++;
            str4 = str2 + i + str3;
            file = new File(str, str4);
        }
        return "file://" + str + File.separator + str4;
    }

    private Uri prepareWallpaperFile(int i, boolean z) {
        String photoPath = getPhotoPath(i);
        File file = null;
        if (photoPath == "") {
            return null;
        }
        Uri parse = Uri.parse(photoPath);
        if (parse == null) {
            return null;
        }
        String lastPathSegment = parse.getLastPathSegment();
        String substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        // With z true the base name is always "wallpaper" and only the asset's extension is kept,
        // e.g. ".../sunset.png" becomes wallpaper.png, or wallpaper1.png if that already exists.
        if (z) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                lastPathSegment = "wallpaper";
                substring = ".jpg";
            } else {
                substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                lastPathSegment = "wallpaper";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            lastPathSegment = "image";
            substring = ".jpg";
        }
        // The copy goes into a fixed subfolder of the public Pictures directory, created on first
        // use, so WRITE_EXTERNAL_STORAGE is needed before this runs.
        File file2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "حالات واتس اب") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "حالات واتس اب");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        String absolutePath = file2.getAbsolutePath();
        Uri uri = null;
        String uniqueFileUri = absolutePath != null ? uniqueFileUri(absolutePath, lastPathSegment, substring) : null;
        if (uniqueFileUri != null) {
            parse = Uri.parse(uniqueFileUri);
            if (parse != null) {
                File file3 = new File(parse.getPath());
                uri = parse;
                file = file3;
            } else {
                uri = parse;
            }
        }
        if (file != null) {
            try {
                // openFd only works for assets stored uncompressed in the package; a compressed
                // asset throws here, and the failure is logged, shown and leaves no file behind.
                copyStream(getResources().getAssets().openFd(photoPath), file);
                // Asks the media scanner to index the new file so it appears in the system
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, parse));
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return uri;
    }

    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks; the input is closed before the output, and a failure while
            // closing is rethrown to the caller.
            byte[] bArr = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                outputStream.write(bArr, 0, read);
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

    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // WALLPAPER_CHANGED also arrives when other apps change the wallpaper, so the flag
            // limits the success toast to changes started here, and clearing it means one toast
            // per change.
            if (Photogallery_1588716618_907f2282ca_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1588716618_907f2282ca_Content.this.wallpaperPending = false;
            }
        }
    }

    private String getPhotoPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Photogallery_1588716618_907f2282ca_photo_files);
        // Indexes outside the files array give an empty string; otherwise the entry is prefixed
        // with the gallery's asset folder.
        return (i < 0 || i >= stringArray.length || stringArray[i].isEmpty()) ? "" : "Photogallery_1588716618_907f2282ca/gallery_2/" + stringArray[i];
    }

    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // Unpinned detail styles are swapped for their pinned counterparts; any other style is
        // returned unchanged.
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
        setContentView(R.layout.photo_main);
    }

    private void checkPermissionAndSetWallpaper() {
        // Request code 2 must match the value tested in onRequestPermissionsResult and the literal
        // passed below.
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button goes on to request the permission.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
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
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only one permission is requested, so only the first result is checked; a denial does
        // nothing.
        if (i != 2) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(this.pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String str, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(str).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }
}
