/*
 * Shows a swipeable photo gallery whose images are asset files listed in a string-array resource,
 * with a caption toggle, sharing and set-as-wallpaper actions. A fragment pager adapter builds one
 * viewer fragment per array entry and keeps weak references to them, so a caption change can be
 * pushed to pages already in memory; the page-change callbacks keep captions in step while
 * swiping. Sharing copies the asset into internal storage and hands it out through a file provider
 * Uri. Setting a wallpaper first checks the storage write permission, then exports the asset to a
 * public Pictures folder and offers an attach-data chooser, falling back to writing the asset
 * stream to WallpaperManager. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reports success only for wallpapers this activity set directly.
 */
package com.ixlerel.dev421084.app723862;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Photogallery_1588712149_0cd936adcb_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    int currentPosition = -1;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    /**
     * Shared by every instance of the activity; only isParentReachable reads it, to test whether
     * the "material" theme is available.
     */
    private static ThemeChecker themeChecker = new ThemeChecker();
    
    
    
    // CUSTOMIZABLE OPTIONS
    private boolean restoreIndexFromIntent = true;
    /**
     * Read once per instance from the feature flag; it gates the options and context menu entries
     * and is checked again at the top of both wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    // CUSTOMIZABLE OPTIONS

    private static final int REQUEST_CODE_WALLPAPER = 2;

    /**
     * Kept in a field so the rationale dialog's listener, which runs later after the user answers,
     * can request the permission with the same code that onRequestPermissionsResult matches
     * against REQUEST_CODE_WALLPAPER.
     */
    private int permissionRequestCode;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and back to false on an
     * IOException; the receiver shows its success toast only while this is true and then clears
     * it, so wallpaper changes made by other apps show nothing.
     */
    private boolean wallpaperPending = false;

    /**
     * Starting value only; onCreate and onRestoreInstanceState overwrite it from the saved
     * "CaptionState" flag when there is one.
     */
    private boolean captionsVisible = captionsAllowed;
    private CaptionSettings captionSettings = null;





















    /**
     * Pushes caption visibility to the fragment at index. An index below zero or at or past
     * getCount is ignored, so callers may pass position + 1 on the last page. instantiateItem
     * returns the existing fragment or builds one through getItem, and in both cases refreshes the
     * adapter's weak reference for that position.
     */
    private void updateFragmentCaptions(int index, boolean visible, boolean changed) {
        if (index < 0 || index >= pagerAdapter.getCount())
            return;
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
        if (fragment != null)
            fragment.setCaptionsVisible(visible, changed);
    }

    /**
     * Streams the asset into file in 8192-byte chunks through buffered streams, closing both
     * streams in the finally block. Any IOException is printed and rethrown so that the caller can
     * delete the partly written file.
     */
    private static void copyAssetToFile(AssetFileDescriptor desc, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(desc.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener is attached to both OK and Cancel, so the listener must check which button
     * was pressed.
     */
    private void showPermissionRationale(String msg, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    private Uri exportImageToPictures(int currentIndex, boolean asWallpaper) {
        // copy image from assets to Pictures
        String assetPath = getPhotoPath(currentIndex);
        if (assetPath == "")
            return null;
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null)
            return null;

        String filename = assetUri.getLastPathSegment();
        // The extension keeps its leading dot: "cat.jpg" gives ".jpg".
        String extension = filename.substring(filename.lastIndexOf("."));
        if (asWallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                extension = ".jpg";
            }
        }

        File myDir;
        // From Froyo on, the platform's public Pictures directory is used; older builds put the
        // path together by hand under the external storage root. Both branches use the same
        // subfolder name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "\u062d\u0627\u0644\u0627\u062a \u0648\u0627\u062a\u0633 \u0627\u0628");
        } else {
            myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "\u062d\u0627\u0644\u0627\u062a \u0648\u0627\u062a\u0633 \u0627\u0628");
        }

        // Creates the subfolder and any missing parent folders on the first export.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        String rootDir = myDir.getAbsolutePath();
        String path = null;
        if (rootDir != null) {
            path = uniqueFilePath(rootDir, filename, extension);
        }

        File exportedFile = null;
        Uri exportedUri = null;
        if (path != null) {
            exportedUri = Uri.parse(path);
            if (exportedUri != null) {
                exportedFile = new File(exportedUri.getPath());
            }
        }

        if (exportedFile != null) {
            AssetManager am = getResources().getAssets();

            try {
                AssetFileDescriptor d = am.openFd(assetPath);
                copyAssetToFile(d, exportedFile);
                // The scanner broadcast asks the media scanner to index the new file so that
                // gallery apps and the MediaStore can see it; setAsWallpaper then looks the file
                // up in the MediaStore.
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        exportedUri));
            } catch (IOException e) {
                e.printStackTrace();
                exportedFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return exportedUri;
    }

    /**
     * Turns a file on external storage into a MediaStore content Uri. It queries for the image row
     * whose DATA column equals the absolute path and, if one is found, appends its _ID to the
     * images content Uri. If there is no row and the file exists, it inserts a row holding only
     * the path and returns the Uri of the inserted row; otherwise it returns null. The cursor is
     * closed on both branches.
     */
    private static Uri getMediaStoreUri(Context ctx, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null
                );

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id)
            );
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return ctx.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                );
            } else {
                return null;
            }
        }
    }

    /**
     * Adds a rising counter to the name until no file with that name exists in the directory. The
     * counter is pre-incremented, so the first retry is 1: with wallpaper.jpg and wallpaper1.jpg
     * already present, "wallpaper" plus ".jpg" gives wallpaper2.jpg.
     */
    private static String uniqueFilePath(String directory, String filename, String extension) {
        String suggestedFilename = filename + extension;
        File f = new File(directory, suggestedFilename);
        int attempts = 0;
        while (f.exists()) {
            suggestedFilename = filename + ++attempts + extension;
            f = new File(directory, suggestedFilename);
        }
        return "file://" + directory + File.separator + suggestedFilename;
    }

    /**
     * The write permission is needed because the export writes to public external storage. If the
     * permission is already granted, the wallpaper is set at once; otherwise a rationale dialog or
     * a direct permission request is shown, and the result comes back through
     * onRequestPermissionsResult with REQUEST_CODE_WALLPAPER.
     */
    private void setWallpaperWithPermission() {
        int requestCode = REQUEST_CODE_WALLPAPER;
        this.permissionRequestCode = requestCode;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                String msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK requests the permission; Cancel closes the dialog and the
                        // wallpaper is not set.
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1588712149_0cd936adcb_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    Photogallery_1588712149_0cd936adcb_Content.this.permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(msg, l);

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }
        } else {
            // permission has been granted, continue as usual
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    private Intent createShareIntent(int currentIndex) {
        if (!shareEnabled)
            return null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String assetPath = getPhotoPath(currentIndex);
        if (assetPath == "")
            return null;
        // At this point the variable holds only the extension with its dot; the timestamp is put
        // in front of it on the next line.
        String filename = assetPath.substring(assetPath.lastIndexOf("."));
        filename = System.currentTimeMillis() + filename;
        File f = new File(getFilesDir(), filename);
        try (InputStream is = getAssets().open(assetPath);
             FileOutputStream fos = new FileOutputStream(f)) {
            byte[] buffer = new byte[1024];
            int count;

            while ((count = is.read(buffer, 0, 1024)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", f);
            // Gives the receiving app read access to the content Uri without it needing any
            // storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            return shareIntent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser titled with share_using. A null from createShareIntent
     * passes through unchanged, and both callers check for null before calling startActivity.
     */
    private Intent createShareChooser(int currentIndex) {
        if (!shareEnabled)
            return null;
        Intent shareIntent = createShareIntent(currentIndex);
        Intent shareChooserIntent = null;
        if (shareIntent != null) {
            shareChooserIntent = Intent.createChooser(shareIntent,
                    getString(R.string.share_using));
        }
        return shareChooserIntent;
    }

    /**
     * Maps an index into the photo_files array and returns the asset path under the gallery
     * folder: index 0 with the entry "a.jpg" gives
     * "Photogallery_1588712149_0cd936adcb/gallery_0/a.jpg". An index out of range or an empty
     * entry gives "", which callers treat as having no photo.
     */
    private String getPhotoPath(int currentIndex) {
        Resources res = getResources();
        String[] filenames = res.getStringArray(R.array.Photogallery_1588712149_0cd936adcb_photo_files);

        String assetUri = "";
        if (currentIndex >= 0 && currentIndex < filenames.length) {
            String filename = filenames[currentIndex];
            if (!filename.isEmpty()) {
                assetUri = "Photogallery_1588712149_0cd936adcb/gallery_0/" + filename;
            }
        }
        return assetUri;
    }

    /**
     * Chooses between the export-and-chooser route in setAsWallpaper and a direct write of the
     * asset stream to WallpaperManager. It does nothing when wallpapers are disabled.
     */
    private void setWallpaper(int currentIndex) {
        if (!wallpaperEnabled)
            return;
        // On Gingerbread and later, or when WallpaperHelper reports support, the
        // export-and-chooser route is used; only otherwise is the asset stream written directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
            setAsWallpaper(currentIndex);
        } else {
            String assetUri = getPhotoPath(currentIndex);
            if (assetUri != "") {
                try {
                    // Raised before setStream so that when the wallpaper-changed broadcast
                    // arrives, the receiver recognises it as this activity's change and shows the
                    // success toast.
                    wallpaperPending = true;
                    try (InputStream inputStream = getResources().getAssets().open(assetUri)) {
                        WallpaperManager.getInstance(Photogallery_1588712149_0cd936adcb_Content.this).setStream(inputStream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1588712149_0cd936adcb_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the photo, resolves it to a MediaStore content Uri and offers it through an
     * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle the
     * chooser, it opens WallpaperHelper's chooser when there is one, and otherwise writes the
     * asset stream to WallpaperManager itself.
     */
    private void setAsWallpaper(int currentIndex) {
        if (!wallpaperEnabled)
            return;
        String assetUri = getPhotoPath(currentIndex);
        if (assetUri == "")
            return;
        // wallpaperEnabled is always true here because of the early return above, so the export
        // uses the "wallpaper" file name.
        Uri imageUri = exportImageToPictures(currentIndex, wallpaperEnabled);
        imageUri = getMediaStoreUri(Photogallery_1588712149_0cd936adcb_Content.this, new File(imageUri.getPath()));
        if (imageUri == null)
            return;
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        // NEW_TASK makes the chooser start as its own task rather than as part of this activity's
        // task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getActivityTitleForAnalytics();

        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // Fallback order: the first choice is WallpaperHelper's own chooser; a direct
            // WallpaperManager write is made only when no such chooser exists.
            if (WallpaperHelper.hasChooser()) {
                WallpaperHelper.openChooser(this);
            } else {
                // no chooser available, set the wallpaper directly
                try {
                    if (assetUri != "") {
                        try {
                            wallpaperPending = true;
                            try (InputStream inputStream = getResources().getAssets().open(assetUri)) {
                                WallpaperManager.getInstance(Photogallery_1588712149_0cd936adcb_Content.this).setStream(inputStream);
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(Photogallery_1588712149_0cd936adcb_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                    // do nothing
                }
            }
        }
    }

    @Override
	public void onPageScrollStateChanged(int state) {
        // do nothing
	}
	
	/**
	 * Refreshes captions on the page at position and the next one, the pair that can be on screen
	 * together. updateFragmentCaptions ignores position + 1 past the last page.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
	}
	
	/**
	 * Clears viewPager.pendingTarget before refreshing captions on the page at position.
	 */
	@Override
	public void onPageSelected(int position) {
        viewPager.pendingTarget = null;
        updateFragmentCaptions(position, captionsVisible, false);
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588712149_0cd936adcb_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Switches the unpinned detail styles to their pinned versions, with and without a background
     * image; any other style from the base class is returned unchanged.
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
    public String[] getParentClassNamesArray() {
    	Resources resources = getResources();
    	return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Navigation to the parent screen is offered only when the "material" theme is available.
        return themeChecker.isAvailable(this, "material");
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
    }
	

    /**
     * Group ids match those added in onCreateContextMenu: 1 sets the wallpaper and 3 shares the
     * photo. Group 2 is consumed without doing anything, and any other group goes to the base
     * class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled)
                        setWallpaperWithPermission();
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareChooserIntent = createShareChooser(currentIndex);
                        if (shareChooserIntent != null) {
                            startActivity(shareChooserIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
        setToolbarTitle(R.string.Photogallery_1588712149_0cd936adcb_activity_title);

        // Uses the saved flag after recreation, defaulting to true if the key is missing; a fresh
        // start uses captionsAllowed.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAllowed;

        captionSettings = CaptionSettings.getInstance(this);

        // Must stay paired with unregisterReceiver in onDestroy, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Created after captionsVisible and captionSettings are set, because getItem passes both
        // to every fragment it builds.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        // Converts a 16dp gap between pages into pixels for this screen; at a density of 2.0 that
        // gives 32 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		if (restoreIndexFromIntent) {
	        Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	        	// The "index_position" extra picks the starting page; -1, meaning missing, leaves
	        	// the pager on its first page.
	        	int index = extras.getInt("index_position", -1);
	        	if (index != -1) {
		        	viewPager.setCurrentItem(index, false);
	        	}
	        }
		}
		
		// Loads the content-placement ad into the layout at startup; onDelayedAdLoad loads it into
		// the same layout again.
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdPlacements.CONTENT);
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The group ids set here (1 for wallpaper, 3 for share) are what onContextItemSelected
        // switches on, and each entry is added only when its feature is enabled.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Removes the inflated caption and wallpaper items when those features are off, then adds
		// a share action with an icon that is always shown in the toolbar.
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, AdPlacements.CONTENT);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
	    switch (id) {
	        case R.id.captions: {
                // The current page is updated with changed set to true. Other pages are reached
                // through the adapter's weak references rather than instantiateItem, so no
                // fragment is built for a page that is not in memory, and pages whose references
                // have been cleared are skipped.
                this.captionsVisible = !captionsVisible;

                int centerPosition = viewPager.getCurrentItem();
                updateFragmentCaptions(centerPosition, captionsVisible, true);

                // be sure, to collapse all hidden fragments
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null)
                        cached = ref.get();
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != centerPosition && fragment != null)
                        fragment.setCaptionsVisible(captionsVisible, false);
                }
                break;
            }
            case R.id.set_as_wallpaper: {
                setWallpaperWithPermission();
                break;
            }
            case R.id.share: {
                int currentIndex = viewPager.getCurrentItem();
                Intent shareChooserIntent = createShareChooser(currentIndex);
                if (shareChooserIntent != null) {
                    startActivity(shareChooserIntent);
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
	}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the wallpaper request is handled here. A cancelled request comes with empty result
        // arrays and falls through without action; on a grant, the wallpaper is set for whichever
        // page is current at that moment.
        switch (requestCode) {
            case REQUEST_CODE_WALLPAPER: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default of true as in onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written under the "CaptionState" key that both onCreate and onRestoreInstanceState read
        // back.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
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
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to a weak reference to its fragment, so the map never keeps a
         * fragment alive after the pager drops it. destroyItem clears the reference but leaves the
         * map entry in place, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null) {
                wr.clear();
            }
        }

        /**
         * Reads the resource array on every call, so the page count always equals the number of
         * photo_files entries.
         */
        @Override
		public final int getCount() {
			Resources res = getResources();
            String[] filenames = res.getStringArray(R.array.Photogallery_1588712149_0cd936adcb_photo_files);
            return filenames.length;
		}

		/**
		 * Builds a viewer fragment from three parallel resource arrays indexed by position, so
		 * photo_titles and photo_captions must each have at least as many entries as photo_files.
		 * The current captionsVisible and captionSettings are passed to the new fragment.
		 */
		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
            if (res == null)
                return null;
            String[] filenames = res.getStringArray(R.array.Photogallery_1588712149_0cd936adcb_photo_files);
            String[] titles = res.getStringArray(R.array.Photogallery_1588712149_0cd936adcb_photo_titles);
            String[] captions = res.getStringArray(R.array.Photogallery_1588712149_0cd936adcb_photo_captions);
            if (filenames == null || titles == null || captions == null)
                return null;

            String filename = "Photogallery_1588712149_0cd936adcb/gallery_0/" + filenames[position];
            String title = titles[position];
            String caption = captions[position];
            return PhotoViewerFragment.newInstance(filename, title, caption, captionsVisible, captionSettings);
        }

		/**
		 * super returns the existing fragment for this position when there is one, or builds a new
		 * one through getItem. Either way, any old reference is cleared and replaced, so
		 * fragmentRefs always points at the fragment the pager is showing.
		 */
		@Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object ret = super.instantiateItem(container, position);
            if (ret != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
                final WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null)
                    wr.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return ret;
		}

	}

	/**
	 * Receives every wallpaper-changed broadcast while the activity exists, but shows its toast
	 * only while wallpaperPending is set, and then resets the flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
