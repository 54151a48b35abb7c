package com.ixlerel.dev421084.app723862;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.UserManager;

/**
 * What this device allows, and the intents that hand links to other apps.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * True when this device does not let the user set a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        UserManager users = (UserManager) AndromoApplication.getAppContext().getSystemService(Context.USER_SERVICE);
        return users.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }

    /**
     * Opens the link in the app that takes it. Returns false when no app does.
     */
    public static boolean openUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The intent for a messaging link: an "smsto" link opens a message to send, any other is
     * viewed.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the address in a browser; throws ActivityNotFoundException when there is none.
     */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
