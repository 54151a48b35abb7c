/*
 * Shows a gallery of photos bundled as app assets in a swipeable pager, with one viewer fragment
 * per photo and menus to toggle captions, share a photo or set it as wallpaper. File names, titles
 * and captions come from parallel string-array resources, and each file name becomes an asset path
 * under the gallery folder. Setting a wallpaper first checks the storage-write permission. It then
 * either writes the asset straight to WallpaperManager or copies it into the public pictures
 * folder, resolves a MediaStore Uri and offers a "set as" chooser. Sharing copies the asset into
 * private storage and sends a file-provider Uri. captionState is saved across recreation and
 * pushed to live fragments through the adapter's weak references, and wallpaperPending links
 * direct wallpaper writes to the broadcast receiver that shows the success toast.
 */
package com.ixlerel.dev421084.app723862;

import android.Manifest;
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
import android.view.MenuInflater;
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

public class Photogallery_1588716788_32cdac78a2_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one instance serves every instance of this activity; isParentReachable is its
     * only use here.
     */
    private static ThemeChecker themeChecker = new ThemeChecker();

    /**
     * Both are assigned in onCreate, and most handlers below dereference them, so those handlers
     * rely on onCreate having run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    int lastPosition = -1;

    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra; nothing in this class changes it.
     */
    private boolean restorePosition = true;

    /**
     * Read once when the activity object is built; it gates the wallpaper menu entries, the
     * context-menu entry and both wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * checkStoragePermission sets this to 2, and onRequestPermissionsResult matches the same code
     * 2 to resume the wallpaper flow.
     */
    private int storagePermissionRequest;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Raised just before a direct WallpaperManager write and lowered on failure or by the
     * receiver, so the success toast appears only for changes this activity started.
     */
    private boolean wallpaperPending = false;

    /**
     * Current caption visibility: it starts from captionsEnabled, is replaced by the saved
     * "CaptionState" after recreation, and is passed to every fragment the adapter creates.
     */
    private boolean captionState = captionsEnabled;

    /**
     * Obtained in onCreate before the adapter exists, then handed to every fragment built in
     * getItem.
     */
    private CaptionSettings captionSettings = null;

    /**
     * Copies the photo asset into the public pictures folder under a unique
     * name and asks the media scanner to index it
     *
     * @return saved image Uri
     */
    private Uri saveImageToGallery(int pos, boolean forWallpaper) {

        // getPhotoPath yields an empty string for an index with no photo, and in that case nothing
        // is copied.
        String assetPath = getPhotoPath(pos);

        if (assetPath == "") {
            return null;
        }

        Uri imageUri = Uri.parse(assetPath);
        if (imageUri == null) {
            return null;
        }

        // The last segment of the asset path is the bundled file name; for example
        // ".../gallery_3/sunset.png" gives "sunset.png", and lastIndexOf keeps the dot, giving
        // ".png".
        String fileName = imageUri.getLastPathSegment();
        String fileExt = fileName.substring(fileName.lastIndexOf("."));

        // For wallpaper the base name becomes "wallpaper" and the original extension is kept, so
        // "sunset.png" is saved as "wallpaper.png", then as "wallpaper1.png" on the next save.
        if (forWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            } else {
                fileExt = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExt = ".jpg";
            }
        }

        File imagesDir;
        // From API 8 the subfolder sits under the public Pictures directory; older releases build
        // the same Pictures path by hand from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            String relPath = File.separator + "حالات واتس اب";
            imagesDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), relPath);
        } else {
            String relPath =  File.separator + "Pictures" + File.separator + "حالات واتس اب";
            imagesDir = new File(Environment.getExternalStorageDirectory() + relPath);
        }
        // Creates the subfolder and any missing parents on first use.
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }

        String targetPath = imagesDir.getAbsolutePath();

        String filePath = null;

        if (targetPath != null) {
            filePath = uniqueFileName(targetPath, fileName, fileExt);
        }

        Uri targetUri = null;
        if (filePath != null) {
            targetUri = Uri.parse(filePath);
        }
        File targetFile = null;
        if (targetUri != null) {
            targetFile = new File(targetUri.getPath());
        }
        if (targetFile != null) {
            try {
                // AssetManager.openFd opens the packaged asset as a file descriptor; it throws an
                // IOException for an asset stored compressed, which lands in the catch below.
                AssetFileDescriptor fileDescr = getResources().getAssets()
                        .openFd(assetPath);
                copyAssetToFile(fileDescr, targetFile);

                // The scan broadcast asks the media scanner to index the new file, so that gallery
                // apps and the MediaStore lookup in findOrInsertMediaUri can see it.
                Intent scanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        targetUri);
                sendBroadcast(scanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                targetFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return targetUri;
    }

    /**
     * Finds the MediaStore content Uri for a file by matching its absolute path against the DATA
     * column, and returns EXTERNAL_CONTENT_URI plus the row id. If no row matches and the file
     * exists, it inserts a row holding only the path and returns the Uri of that row. If no row
     * matches and the file is missing, it returns null. The cursor is closed on every branch.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        final String imagePath = imageFile.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // For a matching row with id 42 the result is EXTERNAL_CONTENT_URI with "/42"
            // appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileName(String baseDirPath, String fileName,
                                         String fileExt) {
        String currentName = fileName + fileExt;
        File file = new File(baseDirPath, currentName);
        int iter = 0;
        while (file.exists()) {
            currentName = fileName + (++iter) + fileExt;
            file = new File(baseDirPath, currentName);
        }
        return "file://" + baseDirPath + File.separator + currentName;
    }

    /**
     * Gates the wallpaper flow on WRITE_EXTERNAL_STORAGE. When the permission is already granted,
     * the current page is set as wallpaper right away. Otherwise a request is made, possibly after
     * a rationale dialog, and onRequestPermissionsResult resumes the flow under request code 2.
     */
    private void checkStoragePermission() {
        storagePermissionRequest = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // The rationale shows when the system reports an earlier denial; only the OK button
            // asks again, and Cancel ends the flow.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String text = getString(R.string.file_save_permission_request);
                showPermissionRationale(text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same listener is attached to both dialog buttons, so the button id
                        // decides whether to request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1588716788_32cdac78a2_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storagePermissionRequest);
                        }
                    }
                });
            } else {
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Changes caption visibility for one page and ignores positions outside 0 to count-1.
     * instantiateItem returns the fragment the adapter already holds for that position or builds
     * one through getItem, and the override below also records it in fragmentRefs.
     */
    private void updateFragment(int pos, boolean show, boolean changed) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter
                    .instantiateItem(viewPager, pos);
            if (f != null) {
                // changed is true only when the user toggles captions from the options menu;
                // paging callbacks pass false.
                f.setCaptionsVisible(show, changed);
            }
        }
    }

    /**
     * Streams the asset descriptor's contents into the target file through buffered streams, and a
     * read result of -1 ends the loop. An IOException is printed and rethrown so the caller can
     * delete the partial file. Both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor fileAssetDescriptor,
                                        File targetFile) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(fileAssetDescriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(targetFile));
            for (; ; ) {
                int length = is.read(buffer);
                if (length == -1) {
                    break;
                }
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shows a message with OK and Cancel buttons, both wired to the same listener, which must
     * check the button id itself.
     */
    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener onRationaleResponse) {
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertBuilder.setMessage(message)
                .setPositiveButton(android.R.string.ok, onRationaleResponse).setNegativeButton(android.R.string.cancel, onRationaleResponse).create().show();
    }

    /**
     * Prepares an ACTION_SEND intent for the photo at pos. The asset is copied into the app's
     * private files directory under a millisecond-timestamp name with the original extension, such
     * as "<millis>.jpg", and is then exposed as a file-provider content Uri with a read grant.
     * Returns null when sharing is off, the index has no photo, or any step throws.
     */
    private Intent buildShareIntent(int pos) {
        if (shareEnabled) {
            final Intent sharePhotoIntent = new Intent(Intent.ACTION_SEND);
            sharePhotoIntent.setType("image/*");
            String assetPath = getPhotoPath(pos);
            if (assetPath == "") return null;
            String ext = assetPath.substring(assetPath.lastIndexOf("."));
            // A timestamp name gives each share its own file instead of overwriting the previous
            // one.
            String tempFileName = System.currentTimeMillis() + ext;

            File targetFile = new File(getFilesDir(), tempFileName);
            try (InputStream is = getAssets().open(assetPath);
                 FileOutputStream fos = new FileOutputStream(targetFile)) {

                byte[] buffer = new byte[1024];
                int size;

                // Copies in 1 KB chunks and stops when read returns 0 or -1.
                while ((size = is.read(buffer, 0, 1024)) > 0) {
                    fos.write(buffer, 0, size);
                }
                fos.close();
                is.close();

                // The provider authority is the package name followed by ".provider".
                Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider", targetFile);

                // The read grant lets the receiving app open the content Uri without holding any
                // storage permission of its own.
                sharePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharePhotoIntent
                        .putExtra(android.content.Intent.EXTRA_STREAM, fileUri);
                return sharePhotoIntent;
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; a null share intent gives a
     * null result, which the callers check before starting it.
     */
    private Intent createShareChooser(int pos) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(pos);
            Intent toSend = null;
            if (intent != null) {
                toSend = Intent.createChooser(intent,
                        getString(R.string.share_using));
            }
            return toSend;
        }
        return null;
    }

    /**
     * Maps a pager index to an asset path by prefixing the gallery folder onto the photo_files
     * entry, e.g. "sunset.png" becomes ".../gallery_3/sunset.png". An index out of range or a
     * blank entry gives an empty string, which callers treat as "no photo".
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] resFiles = getResources().getStringArray(
                R.array.Photogallery_1588716788_32cdac78a2_photo_files);
        if (index >= 0 && index < resFiles.length && !resFiles[index].isEmpty()) {
            photoPath = "Photogallery_1588716788_32cdac78a2/gallery_3/" + resFiles[index];
        }
        return photoPath;
    }

    /**
     * Uses one of two routes. Below API 9, when WallpaperHelper reports no support, the asset
     * stream is written straight to WallpaperManager and the pending flag lets the receiver
     * announce success. In every other case openSetAsDialog hands the image to another app.
     */
    private void setAsWallpaper(int pos) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported()) {
                String photoPath = getPhotoPath(pos);
                if (photoPath == "") return;
                try {
                    wallpaperPending = true;
                    try (InputStream im = getResources().getAssets()
                            .open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(im);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException ignored) {
                    // A failed write lowers the flag so a later unrelated wallpaper change shows
                    // no success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            } else {
                openSetAsDialog(pos);
            }
        }
    }

    /**
     * Saves a gallery copy named "wallpaper", resolves it to a MediaStore content Uri and opens an
     * ACTION_ATTACH_DATA ("set as") chooser with read and write grants. If no activity can take
     * the chooser, it falls back to WallpaperHelper's chooser when one exists, or else writes the
     * asset directly to WallpaperManager.
     */
    private void openSetAsDialog(int pos) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(pos);
            if (photoPath == "") return;
            Uri uri = saveImageToGallery(pos, wallpaperEnabled);
            File file = new File(uri.getPath());
            Uri newUri = findOrInsertMediaUri(this, file);
            if (newUri != null) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(newUri, "image/*");
                // Besides the intent type, the MIME type is repeated as a plain "mimeType" extra
                // for receivers that read it there.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no activity handles the chooser intent.
                    if (WallpaperHelper.hasChooser()) {
                        WallpaperHelper.openChooser(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                wallpaperPending = true;
                                try (InputStream im = getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(this).setStream(im);
                                }
                                getActivityTitleForAnalytics();
                            }
                        } catch (IOException ignored) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588716788_32cdac78a2_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Swaps the two unpinned detail-override styles from the base class for their pinned
     * counterparts, one with a background image and one without; any other style id is returned
     * unchanged.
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
        return getResources().getStringArray(
                R.array.activity_000_classes);
    }

    /**
     * The parent screen counts as reachable only when themeChecker reports the "material" theme as
     * available.
     */
    @Override
    protected boolean isParentReachable() {
        return themeChecker.isAvailable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * captionState and captionSettings are set before the adapter is built because getItem reads
     * both for every new fragment. The wallpaper receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1588716788_32cdac78a2_activity_title);

        // A fresh start uses captionsEnabled, and a recreated activity uses the saved
        // "CaptionState", which defaults to true when the key is absent.
        captionState = savedInstanceState != null ? savedInstanceState
                .getBoolean("CaptionState", true) : captionsEnabled;
        captionSettings = CaptionSettings.getInstance(this);

        final IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts a 16 dp page gap to pixels for the current screen, e.g. 32 px at a density of
        // 2.0.
        int pageMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMarginPx);
        viewPager.setAdapter(pagerAdapter);
        // The activity itself receives page-change callbacks, which keep caption visibility
        // consistent while swiping.
        viewPager.setOnPageChangeListener(this);

        if (restorePosition) {
            final Bundle extras = getIntent().getExtras();
            int requestedIndex = -1;
            if (extras != null) {
                // -1 means no page was requested, and setCurrentItem with smooth scrolling off
                // jumps directly to the requested page.
                requestedIndex = extras.getInt("index_position", -1);
            }
            if (requestedIndex != -1) {
                viewPager.setCurrentItem(requestedIndex, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);

        // onDelayedAdLoad repeats this same load into the same layout.
        AdLoader.loadAd(this, contentAdLayout, AdPlacements.CONTENT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);

    }

    /**
     * Builds one PhotoViewerFragment per photo_files entry. Each instantiated fragment is recorded
     * in fragmentRefs by position as a weak reference, so the caption toggle can reach live
     * fragments without keeping discarded ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentRefs = new HashMap<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The weak reference is cleared but its key stays in the map, so later lookups for
            // this position get null from get().
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of photo_files; getItem indexes titles and captions
            // with the same position, so those arrays must be at least as long.
            return getResources().getStringArray(
                    R.array.Photogallery_1588716788_32cdac78a2_photo_files).length;
        }

        @Override
        public Fragment getItem(int i) {
            final Resources res = getResources();
            if (res != null) {
                final String[] resFiles = res
                        .getStringArray(R.array.Photogallery_1588716788_32cdac78a2_photo_files);
                final String[] resTitles = res
                        .getStringArray(R.array.Photogallery_1588716788_32cdac78a2_photo_titles);
                final String[] resCaptions = res
                        .getStringArray(R.array.Photogallery_1588716788_32cdac78a2_photo_captions);
                // Each fragment gets the full asset path, its title and caption, the current
                // captionState and the shared caption settings; if resources are unavailable, null
                // is returned.
                if (resFiles != null && resTitles != null && resCaptions != null) {
                    String assetDir = "Photogallery_1588716788_32cdac78a2/gallery_3";
                    return PhotoViewerFragment.newInstance(assetDir + "/" + resFiles[i],
                            resTitles[i], resCaptions[i], captionState, captionSettings);
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) object;

                // Any older reference held for this position is cleared before the new fragment
                // replaces it.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }

            return object;
        }
    }

    /**
     * Hears ACTION_WALLPAPER_CHANGED while the activity exists. It toasts success only when
     * wallpaperPending is set, then clears the flag so later changes stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    /**
     * During a swipe both the current page and the next one are on screen, so both receive the
     * current caption state; updateFragment ignores position+1 past the last page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.pendingTarget = null;
        updateFragment(position, captionState, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Context-menu groups match the ids added in onCreateContextMenu. Group 1 starts the wallpaper
     * flow through the permission check, group 3 opens the share chooser, and group 2 is consumed
     * with no action. Any other group is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pos = viewPager.getCurrentItem();
        if (pos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    return true;
                case 2:
                    // no action for this group
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(pos);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
            return super.onContextItemSelected(item);
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Adds the wallpaper entry under group 1 and the share entry under group 3, each only when
     * that feature is enabled.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the captions and wallpaper items when those features are off, then adds a share item
     * that always shows in the action bar with a share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            final MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share,
                    Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem
                            .setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacements.CONTENT);
    }

    /**
     * Both wallpaper entry points go through checkStoragePermission. The captions item flips
     * captionState, updates the current page with changed set to true and every other live
     * fragment with false, and share opens the chooser for the current page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.captions:
                captionState = !captionState;
                int pos = viewPager.getCurrentItem();
                updateFragment(pos, captionState, true);
                // Walks every position, but only fragments whose weak reference still resolves are
                // updated; the current page was already handled above.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // only fragments that are still alive get updated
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
            case R.id.share:
                Intent shareIntent = createShareChooser(viewPager
                        .getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 comes from checkStoragePermission; a grant resumes the wallpaper flow for the
     * current page, and a denial ends it with no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    /**
     * Caption state is restored before calling the superclass, so it is in place before any
     * fragment reads it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saved under the same key that onCreate and onRestoreInstanceState read.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionState);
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

}
