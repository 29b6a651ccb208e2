package net.daum.adam.publisher.impl.mraid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Surface;
import android.webkit.WebViewClient;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import net.daum.adam.publisher.impl.mraid.ViewConstants.ViewState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MraidViewTest {
    static final String HTML = "<html><head><script src=\"mraid.js\"></script></head><body>ad</body></html>";
    static final String LANDING = "https://ad.example/landing";
    static final ComponentName VIEWER = new ComponentName("com.viewer", "com.viewer.View");

    /**
     * Listeners write to this list and the test thread reads it inside await, so it is a
     * thread-safe list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    Activity activity;
    MraidView view;
    WebViewClient client;
    HttpServer server;
    /**
     * Set on the server thread and read by the test thread.
     */
    volatile String userAgent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MraidView(activity);
        // Taken once from the shadow; tests call its callbacks directly to simulate page loading.
        client = web().getWebViewClient();
        view.setOnReadyListener(() -> events.add("ready"));
        view.setOnExpandListener(() -> events.add("expand"));
        view.setOnResizeListener(() -> events.add("resize"));
        view.setOnOpenListener(() -> events.add("open"));
        view.setOnCloseListener(() -> events.add("close:" + view.getState()));
        view.setOnCloseButtonStateChange(visible -> events.add("button:" + visible));
        view.setOnErrorListener((message, action) -> events.add(message + "/" + action));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    ShadowWebView web() { return shadowOf(view); }

    /** Loads the creative; the WebView finishes the page and the view is laid out. */
    void show() {
        // Page events are fired by hand because the shadow WebView does not load pages.
        view.loadHtml("http://ad.example/", HTML);
        client.onPageStarted(view, "http://ad.example/", null);
        client.onPageFinished(view, "http://ad.example/");
        // Finishing the page alone leaves the state at LOADING.
        assertEquals(ViewState.LOADING, view.getState());
        // A 320 by 50 size followed by a global layout pass moves the state to DEFAULT and fires
        // ready, as showsCreativeWithMraidScript checks.
        view.setRight(320);
        view.setBottom(50);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    void command(String url) { assertTrue(client.shouldOverrideUrlLoading(view, url)); }

    /** An installed activity that views links of the scheme. */
    void viewer(String scheme) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        // Adds VIEWER if absent, with a VIEW filter in the DEFAULT and BROWSABLE categories for
        // the scheme, so implicit view intents for that scheme resolve to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(VIEWER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(VIEWER, filter);
    }

    Intent started() { return shadowOf(activity.getApplication()).getNextStartedActivity(); }

    String serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ad", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] bytes = body.getBytes("UTF-8");
            // The body is sent with whatever status is given, 404 included.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/ad";
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 tries, 50 ms apart (about 5 s), idling the main looper so that posted results
        // land.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsCreativeWithMraidScript() {
        show();
        String html = web().getLastLoadDataWithBaseURL().data;
        // The mraid.js tag is replaced by a script tag for MRAID_SCRIPT_URL, an https URL, and the
        // relative "mraid.js" reference is gone.
        assertTrue(html.contains("<script type=\"text/javascript\" src=\"" + MraidView.MRAID_SCRIPT_URL + "\"></script>"));
        assertTrue(html.contains("src=\"https://"));
        assertFalse(html.contains("\"mraid.js\""));
        assertEquals("[ready]", events.toString());
        assertEquals(ViewState.DEFAULT, view.getState());
        // The last URL loaded is the bridge call that fires the ready event inside the page.
        assertEquals("javascript:window.mraidbridge.fireReadyEvent();", web().getLastLoadedUrl());
    }

    @Test
    public void aSecondPageStartIsNoTimeout() throws Exception {
        client.onPageStarted(view, "http://ad.example/", null);
        // A second onPageStarted for a frame, then a 300 ms wait and the frame finishing, must
        // still give ready and no timeout error.
        client.onPageStarted(view, "http://ad.example/frame", null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        client.onPageFinished(view, "http://ad.example/frame");
        assertEquals("[ready]", events.toString());
    }

    @Test
    public void leavesHtmlWithoutMraidTagAsItIs() {
        String html = "<html><body><script src=\"ad.js\"></script></body></html>";
        view.loadData(html, "text/html", "utf-8");
        // Without an mraid.js tag, the HTML passed to loadData reaches the WebView unchanged.
        assertEquals(html, web().getLastLoadData().data);
    }

    @Test
    public void loadsCreativeByUrlWithUserAgent() throws Exception {
        String url = serve(200, HTML);
        view.loadUrl(url);
        await(() -> web().getLastLoadDataWithBaseURL() != null);
        // The fetched creative is loaded with its own URL as the base URL, and the request carried
        // the WebView's user agent string.
        assertEquals(url, web().getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(web().getLastLoadDataWithBaseURL().data.contains(MraidView.MRAID_SCRIPT_URL));
        assertNotNull(userAgent);
        assertEquals(view.getSettings().getUserAgentString(), userAgent);
    }

    @Test
    public void reportsNon200AnswerToErrorListener() throws Exception {
        view.loadUrl(serve(404, "gone"));
        // A 404 reaches the error listener as "Network Error" with the action "HttpConnection",
        // and nothing is loaded.
        await(() -> events.contains("Network Error/HttpConnection"));
        assertNull(web().getLastLoadDataWithBaseURL());
    }

    @Test
    public void startsResolvedActivityForClickedLink() throws Exception {
        viewer("https");
        // A plain https link is consumed by the client and opened in the resolved VIEWER
        // component.
        assertTrue(client.shouldOverrideUrlLoading(view, LANDING));
        Intent intent = started();
        assertEquals(LANDING, intent.getDataString());
        assertEquals(VIEWER, intent.getComponent());
    }

    @Test
    public void opensPlayLinkInMarket() throws Exception {
        viewer("market");
        client.shouldOverrideUrlLoading(view, "https://play.google.com/store/apps/details?id=com.game");
        assertEquals("market://details?id=com.game", started().getDataString());
    }

    @Test
    public void sendsIntentLinkOfAMissingAppToItsMarketPage() {
        client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;package=com.zxing.app;end");
        assertEquals("market://details?id=com.zxing.app", started().getDataString());
    }

    @Test
    public void alertsAndReportsLinkWithNoActivity() {
        // With no activity for the link nothing starts; an alert shows the URL, and the URL is
        // logged under the ErrorReporter tag.
        client.shouldOverrideUrlLoading(view, LANDING);
        assertNull(started());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(LANDING));
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream().anyMatch(log -> log.msg.contains(LANDING)));
    }

    @Test
    public void runsMraidCommands() throws Exception {
        viewer("https");
        show();
        events.clear();
        command("mraid://close");
        command("mraid://resize");
        assertEquals(ViewState.RESIZED, view.getState());
        command("mraid://expand");
        assertEquals(ViewState.EXPANDED, view.getState());
        command("mraid://useCustomClose?useCustomClose=true");
        // The url parameter is percent-encoded here and must be decoded before the open.
        command("mraid://open?url=" + LANDING.replace(":", "%3A").replace("/", "%2F"));
        assertEquals(LANDING, started().getDataString());
        // a value with an extra '=' or a bad escape leaves the command unrun
        command("mraid://open?url=" + LANDING + "?a=b");
        command("mraid://open?url=%zz");
        assertNull(started());
        // Close in DEFAULT state calls the close listener but keeps the state. Resize shows the
        // close button and useCustomClose=true hides it after expand; the two rejected opens add
        // no events.
        assertEquals("[close:DEFAULT, resize, button:true, expand, button:false, open]", events.toString());
    }

    @Test
    public void closeWhileExpandedCollapsesFirst() {
        show();
        command("mraid://expand");
        events.clear();
        // Closing from EXPANDED goes back to DEFAULT, tells the page through a change event, and
        // hides the close button.
        command("mraid://close");
        assertEquals(ViewState.DEFAULT, view.getState());
        assertEquals("javascript:window.mraidbridge.fireChangeEvent({\"state\":\"default\"});", web().getLastLoadedUrl());
        assertEquals("[close:DEFAULT, button:false]", events.toString());
    }

    @Test
    public void resetAndDestroyClearTheView() {
        show();
        command("mraid://expand");
        // reset returns to LOADING and empties the page body through JavaScript; destroy then
        // leaves no state and destroys the WebView.
        view.reset();
        assertEquals(ViewState.LOADING, view.getState());
        assertEquals("javascript:document.body.innerHTML='';", web().getLastLoadedUrl());
        view.destroy();
        assertNull(view.getState());
        assertTrue(web().wasDestroyCalled());
    }

    @Test
    public void givesOrientationInDegrees() {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Display rotation 90 maps to 90 degrees and rotation 270 maps to -90.
        display.setRotation(Surface.ROTATION_90);
        assertEquals(90, view.getOrientation());
        display.setRotation(Surface.ROTATION_270);
        assertEquals(-90, view.getOrientation());
    }
}
