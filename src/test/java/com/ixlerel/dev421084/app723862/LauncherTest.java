/*
 * Robolectric tests of the launcher screen and the column layout it uses. They check that the list
 * shows six labels and that tapping the last one starts the website activity. They check that the
 * rate prompt stays hidden on a fresh install and appears once the stored install date is two days
 * old, and that Up from a gallery returns to the launcher. They also check how
 * ColumnGridLayoutManager sets its span count from the view width and the adaptive_columns
 * resource. The spanCount helper replaces the host's content view on every call, so the columns
 * test depends on the order of its steps.
 */
package com.ixlerel.dev421084.app723862;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void listsTheScreensAndOpensTheOneTapped() {
        // setupActivity takes the activity through create, start and resume, so the list has laid
        // out its rows before they are read.
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = launcher.findViewById(R.id.list);

        List<String> labels = new ArrayList<>();
        // getChildCount counts only the rows laid out as children, so this check needs all six to
        // fit on the test screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Gallery 1", "Gallery 2", "Gallery 3", "Gallery 4", "Gallery 5", "Facebook"), labels);

        // Index 5 is the last row, labelled "Facebook"; the click records the intent without
        // running the target activity.
        list.getChildAt(5).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Facebook_1588717784_b96f39dea4.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void showsTheRatePromptOnlyOnceADayHasPassedSinceInstall() {
        // AppRate keeps one instance a process: start this test's process with a new one.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // Runs the Application's onCreate again after the singleton is cleared, so its setup acts
        // on a new AppRate instance.
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.setupActivity(MainActivity.class);
        // A fresh install has no stored install date old enough, so no dialog has been shown yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, so the stored install date is two days before
        // now, in the preference file and key that AppRate reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L)
                .apply();
        // A second launcher instance checks the rate conditions again, this time against the
        // backdated date.
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_popup_text),
                shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void upReturnsToTheLauncher() {
        Photogallery_1588716618_907f2282ca_Content gallery =
                Robolectric.setupActivity(Photogallery_1588716618_907f2282ca_Content.class);

        // True means the Home (Up) item was handled.
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a launcher already in the task and clear the
        // activities above it, rather than stacking a second launcher.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void columnsFollowTheWidthOnlyWhenAdaptive() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        // Each call replaces the host's content, so these two layouts do not share a view.
        int narrow = spanCount(host, host, 360);
        int wide = spanCount(host, host, 1080);
        assertEquals(2, narrow);
        assertEquals(6, wide);
        // Attached again, the list keeps the count that its width gives.
        ViewGroup frame = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) frame.getChildAt(0);
        frame.removeView(list);
        frame.addView(list);
        // Idling the looper runs the layout pass that the re-attach posted, before the span count
        // is read.
        shadowOf(host.getMainLooper()).idle();
        assertEquals(6, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Wraps the host so that its Resources report false for adaptive_columns and pass every
        // other lookup through unchanged.
        Context fixedColumns = new ContextWrapper(host) {
            @Override
            public Resources getResources() {
                Resources base = super.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // For adaptive_columns the && stops at false before any resource is read;
                        // for any other id the real value is returned.
                        return id != R.bool.adaptive_columns && super.getBoolean(id);
                    }
                };
            }
        };
        // With adaptive columns off, a 1080-px width keeps the base count of 2 instead of the 6
        // seen above.
        assertEquals(2, spanCount(host, fixedColumns, 1080));
    }

    /**
     * Lays out a RecyclerView of the given width, with two base columns, in the host's window.
     */
    private static int spanCount(MainActivity host, Context context, int widthPx) {
        // The view and its manager both get the passed context, so a wrapped context controls
        // which resources the manager reads.
        RecyclerView view = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
        view.setLayoutManager(manager);
        // The frame uses the host so it is attached to the host's window once it is set as the
        // content view.
        FrameLayout frame = new FrameLayout(host);
        frame.addView(view, new FrameLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.MATCH_PARENT));
        host.setContentView(frame);
        // Layout is posted to the main looper; without idling it, the span count would be read
        // before the width was applied.
        shadowOf(host.getMainLooper()).idle();
        return manager.getSpanCount();
    }
}
