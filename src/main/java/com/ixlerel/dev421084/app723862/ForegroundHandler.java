package com.ixlerel.dev421084.app723862;

import android.content.Context;
import android.webkit.CookieSyncManager;

public final class ForegroundHandler {
    private ForegroundHandler() {
    }

    /**
     * Nothing is stopped in the background, so nothing needs to start again here.
     */
    public static void onForeground() {
    }

    /**
     * Writes the website screen's cookies to disk, so that its session outlives the process.
     */
    public static void onBackground(Context context) {
        CookieSyncManager.createInstance(context).sync();
    }
}
