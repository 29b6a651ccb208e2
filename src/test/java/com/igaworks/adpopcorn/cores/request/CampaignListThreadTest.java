/*
 * Runs CampaignListThread against local HTTP servers and waits for its CampaignListCallback, which
 * must run on the main looper with the parsed campaigns. The callback records the list, that it
 * answered, and whether it ran on the main thread. await starts the thread, pumps the main looper
 * until the callback has run, and checks requestDone. Cases cover a first page with no advertising
 * ID service, an ID service that never connects and is given up after about three seconds, and a
 * 302 redirect followed to the list.
 */
package com.igaworks.adpopcorn.cores.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.AdPopcornParameter;
import com.igaworks.adpopcorn.cores.parser.CampaignListParserTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;

import standin.AdPopcornServer;

@RunWith(RobolectricTestRunner.class)
public class CampaignListThreadTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private List result;
    private boolean answered, onMain;

    /**
     * This runs when the test idles the main looper, and the fields are read back on that same
     * thread.
     */
    private final CampaignListCallback callback = campaigns -> {
        result = campaigns;
        answered = true;
        onMain = Looper.myLooper() == Looper.getMainLooper();
    };

    /**
     * Gives up after 10 s of wall time and returns the elapsed milliseconds, so a test can check a
     * lower bound on the delay.
     */
    private long await(CampaignListThread thread) throws InterruptedException {
        long start = System.currentTimeMillis();
        thread.start();
        while (!answered && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered && onMain && thread.requestDone);
        return System.currentTimeMillis() - start;
    }

    @Test
    public void firstPageComesFromTheServerWithoutAdIdOnTheMainThread() throws Exception {
        AdPopcornServer.start();
        AdPopcornParameter parameter = AdPopcornManager.getInstance(ctx).getParameter();
        await(new CampaignListThread(false, ctx, 1, "", callback));
        // With page 1 and an empty fourth argument the server's campaigns arrive in this order,
        // and the manager learns there are 2 pages.
        assertEquals(List.of("cp-1004", "cp-1001", "cp-1002", "cp-1003"), CampaignListParserTest.keys(result));
        assertEquals(2, AdPopcornManager.getInstance(ctx).getTotalPageIdx());
        // No ad ID service resolves, so the parameter ends initialised and not loading, with an
        // empty ad ID.
        assertTrue(parameter.isInitialized());
        assertEquals("", parameter.getAdId());
        assertFalse(parameter.isLoading());
    }

    @Test
    public void adIdServiceThatDoesNotAnswerIsGivenUpAfter3s() throws Exception {
        AdPopcornServer.start();
        // Makes the Google advertising ID service intent resolve so that the thread tries to bind;
        // Robolectric never connects the service, so the wait has to time out.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.google.android.gms";
        service.serviceInfo.name = "AdIdService";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(intent, service);
        long took = await(new CampaignListThread(false, ctx, 1, "Space", callback));
        // At least 3000 ms shows that the thread waited out its ad ID timeout before requesting
        // the list.
        assertTrue("took " + took, took >= 3000);
        // With "Space" as the fourth argument the served list holds only cp-1006, and the ad ID
        // stays empty.
        assertEquals(List.of("cp-1006"), CampaignListParserTest.keys(result));
        assertEquals("", AdPopcornManager.getInstance(ctx).getParameter().getAdId());
    }

    @Test
    public void redirectIsFollowedToTheList() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/start", ex -> {
            // Answers with a 302, a relative Location header and no body.
            ex.getResponseHeaders().set("Location", "/list");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/list", ex -> {
            byte[] body = "{\"Result\":true,\"Campaigns\":[{\"Key\":\"moved\"}]}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/start";
            CampaignListThread thread = new CampaignListThread(false, ctx, 2, "", callback);
            // Overrides only getUrl so the thread fetches from this server. The field is set
            // before await starts the thread.
            thread.campaignParams = new AdPopcornParameter() {
                @Override
                public String getUrl() {
                    return url;
                }
            };
            await(thread);
            assertEquals(List.of("moved"), CampaignListParserTest.keys(result));
        } finally {
            server.stop(0);
        }
    }
}
