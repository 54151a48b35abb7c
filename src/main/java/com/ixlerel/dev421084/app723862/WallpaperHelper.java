package com.ixlerel.dev421084.app723862;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What this device offers for setting a wallpaper.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * True when some app takes an image through the "Set as" (ACTION_ATTACH_DATA) chooser.
     */
    public static boolean isSupported() {
        return canResolve(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when the system's wallpaper picker is there.
     */
    public static boolean hasChooser() {
        return canResolve(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openChooser(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean canResolve(Intent intent) {
        PackageManager pm = AndromoApplication.getAppContext().getPackageManager();
        return !pm.queryIntentActivities(intent, 0).isEmpty();
    }
}
