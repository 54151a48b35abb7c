/*
 * Drives the website activity's WebView callbacks directly and reads the results from Robolectric
 * shadows: started intents, toasts, the last loaded URL, dialogs and history counters. Each test
 * first calls one of the start helpers. The helper builds the activity from an intent and stores
 * the activity, its WebView and the WebViewClient the activity registered in the shared fields.
 * Because setup runs through resume, the menu, the clients and the first page load are all in
 * place before a test uses them.
 */
package com.ixlerel.dev421084.app723862;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The website screen: where its WebViewClient sends each kind of link, what the user sees when no
 * app takes one, which page it starts on, the connection-error dialog, Refresh and its progress
 * indicator, Back, and the refusal of location requests.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * Intent extra key that the activity reads as the page to open first.
     */
    private static final String NAVIGATION_PAGE = "com.ixlerel.dev421084.app723862.NAVIGATION_PAGE";
    /**
     * Ordinary https address, used as the page being loaded and as the one link the WebView should
     * keep.
     */
    private static final String PAGE = "https://example.com/news";

    private Facebook_1588717784_b96f39dea4 activity;
    private WebView webView;
    private WebViewClient client;

    private void start(Intent intent) {
        // buildActivity receives the intent, so its extras are present when onCreate runs.
        activity = Robolectric.buildActivity(Facebook_1588717784_b96f39dea4.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    private void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), Facebook_1588717784_b96f39dea4.class));
    }

    private String startWithPage(String page) {
        start(new Intent(RuntimeEnvironment.getApplication(), Facebook_1588717784_b96f39dea4.class)
                .putExtra(NAVIGATION_PAGE, page));
        // Returns the URL that the activity loaded while starting.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void linksGoToTheAppForTheirKindWithTheirAddress() {
        start();
        String[][] links = {
                // link, expected action, expected data
                {"andromo://example.com/offer?id=7", Intent.ACTION_VIEW, "andromo://example.com/offer?id=7"},
                {"tel:+15551234567", Intent.ACTION_DIAL, "tel:+15551234567"},
                {"tel://*100#", Intent.ACTION_DIAL, "tel:*100#"},
                {"sms:5551234?body=Hi%20there", Intent.ACTION_VIEW, "sms:5551234?body=Hi%20there"},
                {"smsto:5551234", Intent.ACTION_SENDTO, "smsto:5551234"},
                {"mailto:info@example.com?subject=Hello", Intent.ACTION_VIEW, "mailto:info@example.com?subject=Hello"},
                {"geo:47.6,-122.3?q=coffee", Intent.ACTION_VIEW, "geo:47.6,-122.3?q=coffee"},
                {"market://details?id=com.example.app", Intent.ACTION_VIEW, "market://details?id=com.example.app"},
                {"vnd.youtube:dQw4w9WgXcQ", Intent.ACTION_VIEW, "vnd.youtube:dQw4w9WgXcQ"},
        };
        for (String[] link : links) {
            // True means the activity handled the link itself and the WebView does not load it.
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            // Each call takes one intent off the queue, so an intent left over from one row cannot
            // satisfy the next.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(link[0], started);
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[0], link[2], started.getDataString());
        }

        // A plain https page returns false, so the WebView loads it, and no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, PAGE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkThatNoAppTakesShowsItsMessage() {
        start();
        // With activity checks on, a startActivity call that no installed activity can resolve
        // throws ActivityNotFoundException, so every link below takes the path where no app
        // handles it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // failed_to_open_url is formatted with the link's host, here example.com.
        String[][] links = {
                {"andromo://example.com/offer", activity.getString(R.string.failed_to_open_url, "example.com")},
                {"tel:5551234", activity.getString(R.string.dialer_not_available)},
                {"smsto:5551234", activity.getString(R.string.no_app_found_to_open_url)},
                {"mailto:info@example.com", activity.getString(R.string.no_email_clients_configured)},
                {"geo:47.6,-122.3", activity.getString(R.string.no_app_found_to_open_map_location)},
                {"market://details?id=com.example.app", activity.getString(R.string.no_app_found_to_open_market_link)},
                {"vnd.youtube:dQw4w9WgXcQ", activity.getString(R.string.no_app_found_to_open_url)},
        };
        for (String[] link : links) {
            // Cleared for each row, so a toast from an earlier row cannot pass a row that shows
            // none.
            ShadowToast.reset();
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            assertEquals(link[0], link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void startsOnTheConfiguredPageOrASafeAssetPage() {
        String home = RuntimeEnvironment.getApplication().getString(R.string.Facebook_1588717784_b96f39dea4_webview_content);
        start();
        assertEquals(home, shadowOf(webView).getLastLoadedUrl());
        // A relative page is resolved under the activity's asset folder.
        assertEquals("file:///android_asset/Facebook_1588717784_b96f39dea4/index.html", startWithPage("/index.html"));
        // A page containing "..", with forward or back slashes, is rejected and the configured
        // home page loads instead.
        assertEquals(home, startWithPage("/../x.html"));
        assertEquals(home, startWithPage("/a\\..\\b"));

        // Back walks the web history; with none left the key goes to the activity.
        ShadowWebView shadow = shadowOf(webView);
        // Two history entries make canGoBack true for exactly one step.
        shadow.pushEntryToHistory(home);
        shadow.pushEntryToHistory(PAGE);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and calls goBack once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With no history left, the count stays at 1 and the key goes to the activity.
        assertEquals(1, shadow.getGoBackInvocations());
        // The renderer is gone, and the WebView with it: Back goes to the activity.
        client.onRenderProcessGone(webView, null);
        // This passes as long as the call returns without throwing after the WebView is gone.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    }

    @Test
    public void failedPageLoadOffersRetry() {
        start();
        // Starting the page first makes the error that follows refer to the page currently
        // loading.
        client.onPageStarted(webView, PAGE, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        // The failed page is replaced with about:blank while the dialog is shown.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Reports the blank page starting, as the WebView would, before the retry button is
        // pressed.
        client.onPageStarted(webView, "about:blank", null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the reload of the failed page has happened before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // A failing image or script leaves the page and shows nothing.
        ShadowDialog.reset();
        // The failing URL is not the current page, so the current page stays loaded and no dialog
        // opens.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_FAILED", "https://cdn.example.com/logo.png");
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshReloadsThePageAndShowsProgressWhileLoading() {
        start();
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        // The refresh item's expanded action view is the progress indicator: expanded from page
        // start to page finish.
        assertFalse(refresh.isActionViewExpanded());
        client.onPageStarted(webView, PAGE, null);
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(webView, PAGE);
        assertFalse(refresh.isActionViewExpanded());

        // Loading a blank page first shows that Refresh loads the last started page and does not
        // simply reload whatever is showing.
        webView.loadUrl("about:blank");
        assertTrue(activity.onOptionsItemSelected(refresh));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadGoesToAnAppForItsTypeElseToTheBrowser() {
        start();
        String file = "https://example.com/menu.pdf";
        DownloadListener download = shadowOf(webView).getDownloadListener();
        // The arguments are url, user agent, content disposition, MIME type and content length;
        // the PDF type is passed on to the viewer intent.
        download.onDownloadStart(file, "", "", "application/pdf", 100L);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(file, viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        // Only a browser is there: it gets the address alone.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The only registered activity is a browser that accepts VIEW for https with no MIME type.
        // The typed intent finds no match, so the fallback sends only the address.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        download.onDownloadStart(file, "", "", "application/pdf", 100L);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(file, opened.getDataString());
        assertNull(opened.getType());
    }

    @Test
    public void pageLocationRequestIsRefused() {
        start();
        List<Boolean> answers = new ArrayList<>();
        // The callback records each allow flag it receives.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, retain) -> answers.add(allow));
        // Exactly one answer, false: the location request is refused.
        assertEquals(List.of(false), answers);
    }
}
