/*
 * Application subclass that sets up the process once. It installs MultiDex before anything else
 * and keeps the application Resources and Context in static fields for code that has no Context,
 * then runs the app's initializers and ad loader in onCreate. It counts started activities and
 * reports each change between zero and one to the static foregroundListener, if one is set. On
 * each process start it also configures the rate prompt, records a first-run date and increments a
 * launch counter in shared preferences.
 */
package com.ixlerel.dev421084.app723862;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import hotchemi.android.rate.AppRate;

import java.util.Date;

public class AndromoApplication extends AirBopApplication {
    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    /**
     * Static and optional. Both lifecycle callbacks check it for null, so foreground changes that
     * happen before it is set are dropped, not queued.
     */
    public static ForegroundListener foregroundListener;
    private static Resources appResources = null;
    /**
     * Goes from 0 to 1 when the first activity starts and back to 0 when the last one stops.
     * Switching activities keeps it at 1 or more, because the next activity starts before the
     * previous one stops.
     */
    public int startedActivityCount = 0;

    /**
     * Returns null until onCreate has run.
     */
    public static Resources getAppResources() {
        return appResources;
    }
    private static Context appContext;

    static void updateForeground(boolean foreground) {
        if (foreground) {
            ForegroundHandler.onForeground();
        } else {
            ForegroundHandler.onBackground(appContext);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded on older
        // Android versions.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Counts started activities to detect when the app enters the foreground or background
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount += 1;
                if (startedActivityCount == 1 && foregroundListener != null) {
                    foregroundListener.onForegroundChanged(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount -= 1;
                if (startedActivityCount == 0 && foregroundListener != null) {
                    foregroundListener.onForegroundChanged(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Stored before AppInitializer and AdLoader run, so the static getters already return
        // non-null values during those calls.
        appResources = getResources();
        appContext = getApplicationContext();

        AppInitializer.initialize();

        AdLoader.initialize(this);

        // Rate prompt: configure, store the install date on first run and count launches
        AppRate appRate = AppRate.with(this);
        appRate.setInstallDays(1);
        appRate.setLaunchTimes(0);
        appRate.setRemindInterval(1);
        appRate.setMessage(R.string.rate_popup_text);
        long installDate = this.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).getLong("android_rate_install_date", 0L);
        // Zero is the default for a missing key, so the date is written only on the first run and
        // is never overwritten.
        if (installDate == 0L) {
            SharedPreferences.Editor editor =
                    getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // Incremented on every onCreate, which is once per process start, not once per activity.
        int newLaunchTimes = getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor editor = getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).edit();
        editor.putInt("android_rate_launch_times", newLaunchTimes);
        editor.apply();
    }
}
