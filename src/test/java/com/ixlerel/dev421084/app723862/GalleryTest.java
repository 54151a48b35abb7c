/*
 * Opens each of the five gallery activities with Robolectric at a chosen index_position and drives
 * them through the pager, options menu and long-press menu. The tests check page titles and
 * captions, Glide loading, sharing through the app's provider, caption toggling across a recreate,
 * exporting a wallpaper into a Pictures folder and the toast after a wallpaper change. GALLERIES
 * and PHOTOS are indexed together, so row g of PHOTOS describes class g. A new Glide before each
 * test and the MediaProvider below keep one test from seeing another's state.
 */
package com.ixlerel.dev421084.app723862;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five photo galleries, driven through their pager, options menu and long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Same order as the rows of PHOTOS; a gallery added here needs a row there too.
     */
    private static final Class<?>[] GALLERIES = {
            Photogallery_1588712149_0cd936adcb_Content.class,
            Photogallery_1588713491_f8cf9a5928_Content.class,
            Photogallery_1588716618_907f2282ca_Content.class,
            Photogallery_1588716788_32cdac78a2_Content.class,
            Photogallery_1588717198_bf201f9e4d_Content.class};
    /**
     * Per gallery: its asset folder; the photo, title and caption at index 1; then the photo and
     * title a swipe reaches, the next page or, in a gallery of two, the first.
     */
    private static final String[][] PHOTOS = {
            {"Photogallery_1588712149_0cd936adcb/gallery_0/", "orange.jpg", "Orange",
                    "A solid orange placeholder photo.", "yellow.jpg", "Yellow"},
            {"Photogallery_1588713491_f8cf9a5928/gallery_1/", "teal.jpg", "Teal", "", "green.jpg", "Green"},
            {"Photogallery_1588716618_907f2282ca/gallery_2/", "navy.jpg", "Navy",
                    "A solid navy placeholder photo.", "purple.jpg", "Purple"},
            {"Photogallery_1588716788_32cdac78a2/gallery_3/", "brown.jpg", "Brown",
                    "A solid brown placeholder photo.", "pink.jpg", "Pink"},
            {"Photogallery_1588717198_bf201f9e4d/gallery_4/", "olive.jpg", "Olive",
                    "A solid olive placeholder photo.", "maroon.jpg", "Maroon"}};

    /**
     * The Robolectric application of the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private ActivityController<AndromoActivity> open(int gallery, int index) {
        // Each entry is expected to extend AndromoActivity; setup takes the screen through create,
        // start and resume.
        Class<AndromoActivity> type = (Class<AndromoActivity>) GALLERIES[gallery];
        // index_position picks the starting page, e.g. 1 opens each gallery on its second photo.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("index_position", index)).setup();
    }

    /** The view of a page the pager holds alive. */
    private static View page(AndromoActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * Glide outlives each test, but the main looper's queue does not: a load whose result was
     * queued when an earlier test ended never completes, and a later load of the same photo waits
     * on it. Each test starts with a new Glide.
     */
    @Before
    public void newGlide() throws ReflectiveOperationException {
        // Glide's tearDown is not public, so reflection makes it accessible; it is static, hence
        // invoke with null.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Test
    public void everyGalleryShowsPagesAndSharesTheCurrentPhoto() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            String[] photos = PHOTOS[g];
            // Opening at index 1 makes position 1 the current page, so its view exists.
            AndromoActivity activity = open(g, 1).get();
            View page = page(activity, 1);
            assertEquals(photos[2], ((TextView) page.findViewById(R.id.title)).getText().toString());
            // The second gallery's caption is the empty string, so its caption view must show "".
            assertEquals(photos[3], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            ImageView photo = page.findViewById(R.id.photo);
            // Glide decodes on a background thread: idle until the photo arrives, 30 s at most.
            long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
            // Each pass idles the main looper so Glide's result, posted back there, gets
            // delivered; the loop stops when the drawable arrives or the deadline passes, and
            // assertNotNull below catches a timeout.
            while (photo.getDrawable() == null && System.nanoTime() < deadline) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            // The 64 x 48 asset, fitted to the page.
            Drawable drawable = photo.getDrawable();
            assertNotNull(drawable);
            // 64 x 48 is 4:3, so width * 3 equals height * 4 under any uniform scaling, e.g.
            // fitted to 320 x 240 both sides give 960.
            assertEquals(drawable.getIntrinsicWidth() * 3, drawable.getIntrinsicHeight() * 4);

            // Shares by a long press on the photo, then swipes and shares from the options menu.
            assertTrue(photo.performLongClick());
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            String share = app.getString(R.string.photo_context_menu_share);
            // Picks the share entry by its text, not its position, so the order of the menu's
            // items does not matter.
            for (int i = 0; i < items.getCount(); i++) {
                if (share.equals(items.getItemAtPosition(i).toString())) {
                    items.performItemClick(null, i, i);
                }
            }
            // photos[0] + photos[1] is the asset path, e.g. the gallery_0 folder followed by
            // orange.jpg.
            assertSharesAsset(activity, photos[0] + photos[1]);

            ViewPager pager = activity.findViewById(R.id.pager);
            // The page after index 1, wrapping: in a gallery of two (1 + 1) % 2 = 0 gives the
            // first page, in larger ones page 2.
            int next = (1 + 1) % pager.getAdapter().getCount();
            pager.setCurrentItem(next);
            shadowOf(getMainLooper()).idle();
            assertEquals(next, pager.getCurrentItem());
            assertEquals(photos[5], ((TextView) page(activity, next).findViewById(R.id.title)).getText().toString());
            // The options-menu share acts on the current page, which is now next.
            activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
            assertSharesAsset(activity, photos[0] + photos[4]);

            // The photo can't be copied for sharing: the menu starts nothing.
            File files = activity.getFilesDir();
            // The files are deleted first because File.delete does not remove a non-empty
            // directory.
            for (File copy : files.listFiles()) {
                copy.delete();
            }
            // A plain file takes the directory's place, so any copy into it fails.
            assertTrue(files.delete() && files.createNewFile());
            activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
            // Null means the screen started nothing, neither a chooser nor anything else.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Restores the directory for the next gallery.
            assertTrue(files.delete() && files.mkdir());
        }
    }

    /** The activity started a share chooser whose stream, from the app's provider, is the asset. */
    private void assertSharesAsset(AndromoActivity activity, String asset) throws IOException {
        // getNextStartedActivity removes the intent it returns, so each share is checked once and
        // does not leak into the next assertion.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream comes from the "provider" authority, and its bytes must equal the asset's.
        assertEquals("com.ixlerel.dev421084.app723862.provider", stream.getAuthority());
        assertArrayEquals(app.getAssets().open(asset).readAllBytes(),
                app.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void captionsHideAndShowOnLivePagesAndSurviveRecreate() {
        for (int g = 0; g < GALLERIES.length; g++) {
            // Opening at index 0 keeps pages 0 and 1 alive, which the inner loop reads.
            ActivityController<AndromoActivity> controller = open(g, 0);
            AndromoActivity activity = controller.get();
            // Each tap toggles the captions; starting shown, three taps give hidden, shown,
            // hidden.
            for (int visibility : new int[]{View.GONE, View.VISIBLE, View.GONE}) {
                activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
                // One second lets the fade finish and its end action set GONE.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                for (int position = 0; position < 2; position++) {
                    View captions = page(activity, position).findViewById(R.id.caption_layout);
                    assertEquals(visibility, captions.getVisibility());
                    // A shown block must be fully opaque after the fade; the alpha of a hidden one
                    // is not checked.
                    assertTrue(visibility == View.GONE || captions.getAlpha() == 1f);
                }
            }

            // Still hidden after recreating, on the last page too, which a gallery of three has
            // not made yet; the next toggle shows them again.
            controller.recreate();
            // recreate rebuilds the activity and its pages, so the controller hands back a new
            // instance.
            activity = controller.get();
            ViewPager pager = activity.findViewById(R.id.pager);
            // The last position, e.g. 2 in a gallery of three.
            int last = pager.getAdapter().getCount() - 1;
            assertEquals(View.GONE, page(activity, 0).findViewById(R.id.caption_layout).getVisibility());
            // Moving there makes the pager create that page after the recreate, and it must start
            // hidden too.
            pager.setCurrentItem(last);
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, page(activity, last).findViewById(R.id.caption_layout).getVisibility());
            activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // One toggle shows them, so the screen itself also resumed from the hidden state.
            assertEquals(View.VISIBLE, page(activity, last).findViewById(R.id.caption_layout).getVisibility());
        }
    }

    @Test
    public void wallpaperNeedsStorageThenExportsAndOffersSetAs() throws IOException {
        // Registers the test's MediaProvider under the "media" authority so the screens'
        // MediaStore inserts and queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The export folder inside the public Pictures directory; the test only checks and empties
        // it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "\u062d\u0627\u0644\u0627\u062a \u0648\u0627\u062a\u0633 \u0627\u0628");
        for (int g = 0; g < GALLERIES.length; g++) {
            AndromoActivity activity = open(g, 1).get();
            Menu menu = shadowOf(activity).getOptionsMenu();
            // With storage denied, choosing to set the wallpaper must write nothing into the
            // folder.
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
            assertTrue(!folder.exists() || folder.list().length == 0);
            // Whatever the screen started must not be a chooser, and nothing may follow it.
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertTrue(request == null || !Intent.ACTION_CHOOSER.equals(request.getAction()));
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Granted: first in answer to that request, then straight from the menu.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Answers the recorded request with GRANTED, as the system would, which must resume
            // the export.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // The export that follows the grant writes wallpaper.jpg; the menu tap on the first
            // pass then writes wallpaper1.jpg beside it, so the second must not overwrite the
            // first.
            for (String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
                File exported = new File(folder, name);
                assertArrayEquals(app.getAssets().open(PHOTOS[g][0] + PHOTOS[g][1]).readAllBytes(),
                        Files.readAllBytes(exported.toPath()));
                // inserted holds the DATA path of the latest insert, so each export must register
                // its own file.
                assertEquals(exported.getAbsolutePath(), MediaProvider.inserted);
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
                // The ATTACH_DATA intent carries the MediaStore row URI that MediaProvider
                // returned, with row 7, rather than a file URI.
                assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attach.getData());
                // The second export is triggered only once, so the loop checks exactly two files.
                if (name.equals("wallpaper.jpg")) {
                    activity.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
                }
            }
            // Empties the folder so the next gallery's export starts again at wallpaper.jpg.
            for (File file : folder.listFiles()) {
                file.delete();
            }
        }
    }

    @Test
    public void wallpaperChangedToastsOnceOnlyAfterSettingItDirectly() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Granted up front so no permission request stops the export.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        for (int g = 0; g < GALLERIES.length; g++) {
            AndromoActivity activity = open(g, 1).get();
            Menu menu = shadowOf(activity).getOptionsMenu();
            // Toast and wallpaper shadows are reset per gallery, so the counts below start at 0.
            ShadowToast.reset();
            ShadowWallpaperManager.reset();

            // Handed to the "Set as" chooser: a change that follows is not this screen's.
            shadowOf(app).checkActivities(false);
            activity.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
            assertNotNull(shadowOf(activity).getNextStartedActivity());
            // A change that arrives after the screen handed the photo to the chooser must bring no
            // toast.
            app.sendBroadcast(changed);
            shadowOf(getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());

            // No chooser and no wallpaper picker: set directly, and the change is announced once.
            shadowOf(app).checkActivities(true);
            activity.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // A system bitmap in the WallpaperManager shadow shows the screen set it through
            // WallpaperManager.
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
            app.sendBroadcast(changed);
            shadowOf(getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            // A second change broadcast adds no toast; only the first change after the screen's
            // own set is announced.
            app.sendBroadcast(changed);
            shadowOf(getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    /** MediaStore as far as the galleries use it: no row for any file, and an insert makes row 7. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the test can read it after the resolver called the provider; it keeps the
         * DATA path of the latest insert and is not cleared between galleries.
         */
        static String inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns: no file already has a row, so the screen
            // goes on to insert one.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values.getAsString(MediaStore.Images.Media.DATA);
            // Row 7 is appended to the URI it was given, e.g. the external images URI followed by
            // "/7".
            return Uri.withAppendedPath(uri, "7");
        }

        @Override
        public String getType(Uri uri) {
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
}
