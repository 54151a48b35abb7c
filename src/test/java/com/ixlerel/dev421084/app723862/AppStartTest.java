/*
 * Checks two things the application does when it starts under Robolectric: how it updates the
 * rating library's counters in that library's preferences file, and how it reports foreground
 * changes through AndromoApplication.foregroundListener.
 */
package com.ixlerel.dev421084.app723862;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void eachStartCountsALaunchAndKeepsTheFirstInstallDate() throws InterruptedException {
        AndromoApplication app = (AndromoApplication) RuntimeEnvironment.getApplication();
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", 0);
        // Robolectric has already created the application once before the test body, so the
        // install date is set and one launch is counted.
        long installDate = rate.getLong("android_rate_install_date", 0L);
        assertTrue(installDate > 0L);
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));

        // Waits a few milliseconds so that a second onCreate that rewrote the install date would
        // store a different value and fail the check below.
        Thread.sleep(5);
        app.onCreate();

        assertEquals(installDate, rate.getLong("android_rate_install_date", 0L));
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
    }

    @Test
    public void startingAndStoppingAScreenReportsForegroundThenBackground() {
        // The listener present at startup is kept and called from the wrapper, so the app's own
        // handling still runs while every change is recorded.
        final AndromoApplication.ForegroundListener installed = AndromoApplication.foregroundListener;
        assertNotNull(installed);
        final List<Boolean> changes = new ArrayList<>();
        AndromoApplication.foregroundListener = new AndromoApplication.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                changes.add(foreground);
                installed.onForegroundChanged(foreground);
            }
        };

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs create, start and resume; bringing the first screen up reports true once.
        assertEquals(Arrays.asList(true), changes);

        screen.pause().stop();
        // Pausing and stopping that screen adds a single false.
        assertEquals(Arrays.asList(true, false), changes);
    }
}
