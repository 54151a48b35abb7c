/*
 * Shows one web page in an embedded WebView and decides, link by link, whether the WebView loads
 * it or another app on the device opens it. UrlViewClient routes each navigation through handleUrl
 * and keeps lastUrl and currentUrl up to date, so a failed page can be blanked and later retried
 * or reloaded. ChromeClient asks for location access when a page requests it and parks the page's
 * callback in pendingCallback and pendingOrigin until onRequestPermissionsResult answers it. The
 * lifecycle methods pause and resume the WebView and cookie syncing, and save and restore its
 * history. The resumed and loading flags control the error dialog and the refresh spinner.
 */
package com.ixlerel.dev421084.app723862;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixlerel.dev421084.app723862.ads.AdPlacements;

import java.lang.reflect.InvocationTargetException;

public class Facebook_1588717784_b96f39dea4 extends AndromoActivity {
    /**
     * Both location permissions are requested together, and the prompt grants access only when
     * both are held.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    WebView webView;
    /**
     * -1 means no theme has been resolved yet, and onCreate resolves one only while it still holds
     * -1.
     */
    int themeId = -1;
    /**
     * The URL of the last page that started loading, other than about:blank. The error dialog's
     * Retry and the refresh item load this URL, so they still reach the real page after an error
     * has replaced it with the blank page.
     */
    private String currentUrl;
    private int requestCode = -1;
    private static ThemeChecker themeChecker = new ThemeChecker();
    /**
     * When true, ordinary web links are opened outside the WebView instead of loaded in it, and
     * SMS links fall through to that same path.
     */
    private boolean handleExternally = false;
    /**
     * True from onPageStarted until onPageFinished, and onCreateOptionsMenu uses it to restore the
     * spinner if the menu is built while a page is loading.
     */
    private boolean loading = false;
    MenuItem refreshItem;
    /**
     * Set in onResume and cleared in onPause, and showConnectionError reads it so that no dialog
     * is shown while the activity is not in the foreground.
     */
    private boolean resumed;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * These hold the geolocation request that waits for the system permission dialog or the
     * rationale dialog. onRequestPermissionsResult answers the request and then clears both
     * fields.
     */
    private GeolocationPermissions.Callback pendingCallback = null;
    private String pendingOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name and calls it. Nothing happens when the
     * WebView is null, for example after its renderer was lost, and a missing method or a failed
     * call is ignored.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expanding the refresh item's action view shows the loading indicator, and onPageFinished
     * collapses it again. The call does nothing until the options menu has created refreshItem.
     */
    protected final void showRefreshIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Facebook_1588717784_b96f39dea4_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the page's requests for more web database space and for the device location.
     */
    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates it needs, for example 10 MB when 5 MB is
            // estimated.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // If geolocation is switched off, the page is refused at once. The last argument,
            // false, keeps the WebView from remembering the answer for the origin.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else {
                // The system permission request is needed only when at least one of the two
                // location permissions is missing. Otherwise the page is allowed straight away
                // further down.
                if (!(android.support.v4.content.ContextCompat.checkSelfPermission(Facebook_1588717784_b96f39dea4.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Facebook_1588717784_b96f39dea4.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // The callback is kept so that the permission result, or the rationale
                    // dialog's negative button or cancel, can answer the page later.
                    pendingCallback = callback;
                    pendingOrigin = origin;
                    // If no rationale is needed for either permission, the system dialog is shown
                    // directly. Request code 1 is the code that onRequestPermissionsResult checks
                    // for.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Facebook_1588717784_b96f39dea4.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Facebook_1588717784_b96f39dea4.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Facebook_1588717784_b96f39dea4.this, locationPermissions, 1);
                    } else {
                        // Otherwise an explanation dialog comes first. OK then asks the system for
                        // the permissions, while Cancel or dismissing the dialog refuses the page.
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // Ask the system for the permissions.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Facebook_1588717784_b96f39dea4.this, locationPermissions, 1);
                                        break;

                                    // Refuse the page.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingCallback.invoke(pendingOrigin, false, false);

                                    default:
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with back or a tap outside it is treated the same
                        // as the negative button, so the page is never left without an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                pendingCallback.invoke(pendingOrigin, false, false);
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Facebook_1588717784_b96f39dea4.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    }
                } else {
                    // Both permissions are already held, so the page is allowed without any
                    // prompt.
                    callback.invoke(origin, true, false);
                }
            }
        }
    }

    /**
     * Decides how each navigation is handled and tracks page state. lastUrl records the latest URL
     * that was routed, so that a later about:blank navigation can return to it.
     */
    final class UrlViewClient extends WebViewClient {
        String lastUrl;

        private UrlViewClient() {
            lastUrl = "";
        }

        /**
         * Only errors for the main page matter here, so a failing image or script, whose URL
         * differs from currentUrl, is ignored.
         */
        private void showConnectionError(final WebView webView, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                // onPageStarted skips about:blank, so currentUrl still names the failed page
                // afterwards, and onPageFinished clears the history so that Back does not return
                // to the blank page.
                webView.loadUrl("about:blank"); // clear webview ("Page can't be displayed")
                // The dialog is skipped while the activity is paused or finishing, because it
                // could not be shown properly then.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Facebook_1588717784_b96f39dea4.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(
                                        DialogInterface dialog, int which) {
                                    if (currentUrl != null) {
                                        webView.loadUrl(currentUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    builder.create().show();
                }
            }
        }

        /**
         * Starts the Intent that FeatureFlags builds for the URI and action. It returns false, and
         * shows a toast, when any exception is thrown, such as when no app can handle the Intent.
         */
        private boolean openExternalUri(Uri originalUri, String action) {
            boolean openSuccessful = false;
            lastUrl = originalUri.toString();
            try {
                Intent intent = FeatureFlags.createIntent(originalUri, action);
                startActivity(intent);
                openSuccessful = true;
            } catch (Exception e1) {
                Toast.makeText(
                        Facebook_1588717784_b96f39dea4.this.getApplicationContext(),
                        R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return openSuccessful;
        }

        /**
         * Returns true when the URL was dealt with here and the WebView must not load it, and
         * false to let the WebView load it. The checks run in a fixed order, so a URI that
         * UriChecker.isExternalLink accepts is handed off before its scheme is looked at. Every
         * branch that dispatches the URL also records it in lastUrl.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlStr = uri.toString();

            boolean urlHandled = false;
            // Here true is returned even when opening fails, so a link that could not be opened
            // shows the failure toast and still does not load in the WebView.
            if (UriChecker.isExternalLink(uri)) {
                urlHandled = FeatureFlags.openUri(Facebook_1588717784_b96f39dea4.this, uri);
                if (!urlHandled) {
                    Toast.makeText(
                            Facebook_1588717784_b96f39dea4.this.getApplicationContext(),
                            Facebook_1588717784_b96f39dea4.this.getString(R.string.failed_to_open_url, UriChecker.getDisplayName(uri)),
                            Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) { // always open phone links
                // Phone links always go to the dialer, whatever the handleExternally setting.
                openIntent(Intent.ACTION_DIAL,
                        UriBuilder.buildUri(UriChecker.stripScheme(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            }

            // handle SMS
            if (!handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // With handleExternally set, SMS links skip this branch and go to the external
                // handling below.
                openExternalUri(UriBuilder.buildUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW,
                        UriBuilder.buildUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            }

            // handle open maps URLs
            if ("geo".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW,
                        UriBuilder.buildUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            }

            // handle Android Market URLs
            if ("market".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW,
                        UriBuilder.buildUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            }

            // Each of the scheme branches above, and this one, passes the rebuilt URI to
            // openIntent together with its own error message. They return true whether or not an
            // app was found.
            if ("vnd.youtube".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW,
                        UriBuilder.buildUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            }

            // handle external links
            if (handleExternally) {
                // Links that UriChecker.isInAppLink accepts still load in the WebView. Any other
                // link is resolved and passed to the browser, and any exception while resolving
                // skips to the failure toasts below.
                String displayName = null;

                String realUrl = null;
                Uri finalUri = null;
                try {
                    if (UriChecker.isInAppLink(uri)) {
                        lastUrl = urlStr;
                        return false;
                    }

                    finalUri = UriBuilder.resolveUri(uri);
                    realUrl = finalUri.toString();
                    try {
                        FeatureFlags.openInBrowser(view.getContext(), realUrl);
                    } catch (ActivityNotFoundException e1) {
                        Toast.makeText(
                                Facebook_1588717784_b96f39dea4.this.getApplicationContext(),
                                R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    // This is reached even after the ActivityNotFoundException toast, because a
                    // missing browser is reported but still counts as handled.
                    urlHandled = true;
                } catch (Exception e2) {
                }

                if (urlHandled) {
                    lastUrl = realUrl;
                    return true;
                }

                // From here on the hand-off threw an exception. A failure toast is shown in every
                // case, and the navigation is still cancelled.
                if (UriChecker.isInAppLink(uri)) {
                    displayName = UriChecker.toDisplayName(UriChecker.getDisplayName(uri));
                    Toast.makeText(
                            Facebook_1588717784_b96f39dea4.this
                                    .getApplicationContext(),
                            Facebook_1588717784_b96f39dea4.this.getString(
                                    R.string.failed_to_open_url, displayName),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (finalUri != null) {
                        Toast.makeText(
                                Facebook_1588717784_b96f39dea4.this
                                        .getApplicationContext(),
                                Facebook_1588717784_b96f39dea4.this.getString(
                                        R.string.failed_to_open_url,
                                        UriChecker.getDisplayName(finalUri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = realUrl;
                        return true;
                    } else {
                        displayName = UriChecker.getDisplayName(uri);
                        Toast.makeText(
                                Facebook_1588717784_b96f39dea4.this
                                        .getApplicationContext(),
                                Facebook_1588717784_b96f39dea4.this.getString(
                                        R.string.failed_to_open_url, displayName),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                lastUrl = urlStr;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlStr)) {
                // This URL is left to the WebView to load.
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlStr)) {
                // about:blank is not loaded by this method. The URL recorded before it is
                // dispatched again instead, either through this method for the schemes listed
                // below or by loading it into the WebView.
                Uri lastUri = Uri.parse(lastUrl);
                boolean handled = false;

                // If the last URL had a scheme handled outside the WebView and the
                // url is now about:blank, we need to either reopen or handle it ourselves
                if (lastUri != null
                        && ("andromo".equals(lastUri.getScheme())
                            || "tel".equals(lastUri.getScheme())
                            || "mailto".equals(lastUri.getScheme())
                            || "geo".equals(lastUri.getScheme())
                            || "market".equals(lastUri.getScheme())
                            || "vnd.youtube".equals(lastUri.getScheme())
                            || "sms".equals(lastUri.getScheme())
                            || "smsto".equals(lastUri.getScheme()))) {
                    handled = true;
                }

                if (handled) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Any other URL loads in the WebView and becomes the URL that an about:blank
                // navigation will return to.
                lastUrl = urlStr;
            }

            return false;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Fires the Intent and shows the given message when no app can take it. An
         * errorMessageResId of 0 suppresses the toast.
         */
        private boolean openIntent(String action, Uri uri, int errorMessageResId) {
            boolean openSuccessful = false;
            // lastUrl takes the rebuilt URI, not the clicked one, so a later about:blank
            // navigation dispatches the rebuilt form again.
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                openSuccessful = true;
            } catch (Exception e1) {
                openSuccessful = false;
                if (errorMessageResId != 0) {
                    Toast.makeText(Facebook_1588717784_b96f39dea4.this.getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
                }
            }

            return openSuccessful;
        }

        /**
         * Used on Android 7.0 and later, where the request carries an already parsed Uri.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
            // A null or empty URL is cancelled without being parsed, and it is still stored in
            // lastUrl.
            if (stringUrl != null && !stringUrl.equals("")) {
                return handleUrl(view, Uri.parse(stringUrl));
            } else {
                lastUrl = stringUrl;
                return true;
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clearing the flag and collapsing the spinner keeps the refresh item in step with
            // loading.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Flushes cookies that changed during the load to persistent storage.
            // CookieSyncManager.createInstance in onCreate has to run before this getInstance
            // call.
            CookieSyncManager.getInstance().sync();

            // keep the blank page out of the back history
            if (url.equals("about:blank")) {
                // Clearing the history here keeps the error blank page out of it, so Back leads to
                // the pages before the error.
                view.clearHistory();
            }
        }

        /**
         * Returning true tells the system that the app has dealt with the lost renderer, so the
         * app keeps running. Setting webView to null makes the refresh, Back and lifecycle code
         * skip the destroyed view.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // the renderer is gone, so the WebView can no longer be used
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final void onPageStarted(WebView view, String url,
                                        Bitmap favicon) {
            // The blank error page must not overwrite currentUrl, because Retry and refresh rely
            // on it.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            showRefreshIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Used on platforms before Android 6.0, where only main page errors arrive with a
            // failing URL string.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Called for errors on any resource the page loads, and showConnectionError filters
            // these down to the main page by comparing URLs.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The parent is reachable only when themeChecker reports the "material" theme as available.
     */
    @Override
    protected boolean isParentReachable() {
        return themeChecker.isAvailable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks the sentinel so that a theme already resolved is kept.
        if (themeId == -1) {
            themeId = ThemeHelper.resolveTheme(this);
        }

        setToolbarTitle(R.string.Facebook_1588717784_b96f39dea4_activity_title);
        // Has to run before the CookieSyncManager.getInstance calls in onPageFinished, onResume
        // and onPause.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // The WebView setting is enabled only while the flag is set. Otherwise ChromeClient
        // refuses every location prompt on its own.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Web database files are stored in the app's private databases folder, which is built from
        // the package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, compatibility mode lets secure pages load some insecure
            // content. Third-party cookies are allowed for this WebView, because they are off by
            // default from that version on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(
                    WebSettings.PluginState.ON);
        }

        // Zoom controls
        {
            // zoomEnabled controls pinch zoom, overview mode and the wide viewport together. The
            // on-screen zoom buttons stay hidden in every case.
            webView.getSettings().setBuiltInZoomControls(zoomEnabled);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(zoomEnabled); // Support Zooming (Show +/_ Buttons)
            webView.getSettings().setLoadWithOverviewMode(zoomEnabled); // Zoom out if the content width is greater than the width of the viewport
            webView.getSettings().setUseWideViewPort(zoomEnabled); // Set Wide Viewport if content width Greater than width of viewport
        }


        // Webapp perform a download, let Android do it
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(
                    String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // The downloaded URL is handed to any app that can view its MIME type, and the
                // browser takes it when no such app exists.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    FeatureFlags.openInBrowser(webView.getContext(), url);
                }
            }
        });
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // An asset page path can be passed in by the Intent that starts the activity.
            navigationPage = intent.getStringExtra("com.ixlerel.dev421084.app723862.NAVIGATION_PAGE");
        }

        // A valid navigation page takes priority over saved state, so the same Intent reloads that
        // page even after a configuration change. The page is appended straight to the asset
        // folder prefix, so it normally starts with a slash.
        if (navigationPage != null && !navigationPage.equals("") && isAssetPagePath(navigationPage)) {
            StringBuilder sb = new StringBuilder();
            sb.append("file:///android_asset/Facebook_1588717784_b96f39dea4");
            sb.append(navigationPage);
            String url = sb.toString();
            webView.loadUrl(url);
        } else
        // Restore the saved WebView state, if any
        if (savedInstanceState != null) {
            // Restores the back and forward history that onSaveInstanceState stored.
            webView.restoreState(savedInstanceState);
        } else {
            // With no page and no saved state, the start URL comes from a string resource.
            webView.loadUrl(getString(R.string.Facebook_1588717784_b96f39dea4_webview_content));
        }

        // An ad is requested here and again in onDelayedAdLoad, using the same container and
        // placement.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    /**
     * Accepts a page only if the combined path stays inside the activity's asset folder. For
     * example "/pages/a.html" passes, but "/../other.html" fails because it has a ".." segment.
     */
    private static boolean isAssetPagePath(String page) {
        String path = Uri.parse("file:///android_asset/Facebook_1588717784_b96f39dea4" + page).getPath();
        if (path == null || !path.startsWith("/android_asset/Facebook_1588717784_b96f39dea4")) {
            return false;
        }
        // The path is split on both forward slashes and backslashes, so ".." is caught with either
        // kind of separator.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The reference is kept so that the page callbacks can expand or collapse the item's
        // action view.
        refreshItem = menu.findItem(R.id.refresh);

        // The menu can be created after a page has already started loading, so the spinner is
        // restored here.
        if (loading) {
            showRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView's history first, and it leaves the activity only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                // currentUrl is loaded in preference to reload(), because after a connection error
                // the WebView holds about:blank, and reload() would only reload the blank page.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and stops cookie syncing while the activity is in the background.
        // onResume reverses both steps.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();

        // From now on no connection error dialog is shown until onResume runs again.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers the request code 1 that ChromeClient uses, and only while a page's location
        // request is waiting.
        if(requestCode == 1 && pendingCallback != null && pendingOrigin != null) {
            boolean allowed = true;
            // Access is allowed only if every result is granted. An empty result, which means the
            // request was interrupted, counts as a refusal.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            } else {
                allowed = false;
            }
            // Answers the waiting page without remembering the decision, then clears the fields so
            // the callback cannot be invoked twice.
            pendingCallback.invoke(pendingOrigin, allowed, false);
            pendingCallback = null;
            pendingOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView history, which onCreate restores when no navigation page is given.
            webView.saveState(outState);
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

    /**
     * @return the parentClassNamesArray
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
