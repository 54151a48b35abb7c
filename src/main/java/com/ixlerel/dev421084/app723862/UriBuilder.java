package com.ixlerel.dev421084.app723862;

import android.net.Uri;

/**
 * Builds the links that the website screen hands to other apps. Each link keeps its address.
 */
public final class UriBuilder {
    private UriBuilder() {
    }

    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    /**
     * The link as another app should get it: its scheme in lower case, as Android matches schemes.
     */
    public static Uri resolveUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
