package net.daum.adam.publisher.impl.mraid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A caller shows an HTML creative in an MraidView and hears when it is ready and when it closes. */
@RunWith(RobolectricTestRunner.class)
public class MraidExample {
    @Test
    public void showCreative() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MraidView view = new MraidView(activity);
        view.setOnReadyListener(() -> System.out.println("ready (state " + view.getState() + ")"));
        view.setOnCloseListener(() -> System.out.println("closed"));

        view.loadHtml("http://ad.example/", "<html><head><script src=\"mraid.js\"></script></head>"
                + "<body><a href=\"mraid://close\">X</a></body></html>");
        // The HTML as it was passed to the WebView, including any changes loadHtml made to it.
        System.out.println("loaded: " + shadowOf(view).getLastLoadDataWithBaseURL().data);

        // what the WebView does: finish the page, lay it out, follow the creative's close link
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Stands in for the WebView finishing the page, which a test WebView never does on its
        // own.
        client.onPageFinished(view, "http://ad.example/");
        // Gives the view a 320x50 size without a layout pass. The global-layout dispatch then
        // tells the view's listeners about it.
        view.setRight(320);
        view.setBottom(50);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        System.out.println("state after layout: " + view.getState());
        // Passes the creative's close link on as the WebView would when the link is followed.
        client.shouldOverrideUrlLoading(view, "mraid://close");
    }
}
