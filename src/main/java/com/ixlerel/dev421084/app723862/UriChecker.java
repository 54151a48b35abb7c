package com.ixlerel.dev421084.app723862;

import android.net.Uri;

/**
 * Sorts the links that the website screen meets, and names them for its messages.
 */
public final class UriChecker {
    private static final String EXTERNAL_SCHEME = "andromo";
    private static final String ASSET_PATH = "/android_asset/";

    private UriChecker() {
    }

    /**
     * True for the app's own link scheme, which another app handles.
     */
    public static boolean isExternalLink(Uri uri) {
        return EXTERNAL_SCHEME.equals(uri.getScheme());
    }

    /**
     * True for a page that ships in the app's assets.
     */
    public static boolean isInAppLink(Uri uri) {
        String path = uri.getPath();
        return "file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PATH);
    }

    /**
     * The host of a link, else its last path segment, else the link itself.
     */
    public static String getDisplayName(Uri uri) {
        if (uri.getHost() != null && !uri.getHost().isEmpty()) {
            return uri.getHost();
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : uri.toString();
    }

    /**
     * A file name without its extension, e.g. "about.html" gives "about".
     */
    public static String toDisplayName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The link without the "//" that may follow its scheme, e.g. "tel://123" gives "tel:123".
     */
    public static Uri stripScheme(Uri uri) {
        String part = uri.getEncodedSchemeSpecificPart();
        if (part != null && part.startsWith("//")) {
            return Uri.parse(uri.toString().replaceFirst("//", ""));
        }
        return uri;
    }
}
