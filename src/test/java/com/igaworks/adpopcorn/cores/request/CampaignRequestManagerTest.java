/*
 * Checks that CampaignRequestManager passes each result from its worker threads to its listener as
 * one RequestResult per request type. Package check threads report installed and preloaded flags
 * taken from Robolectric's package manager. requestGet calls against a local server end in three
 * ways: success with the body, failure after a slow answer, and failure for a URL with no scheme.
 * Afterwards no requests are left running.
 */
package com.igaworks.adpopcorn.cores.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.parser.CampaignListParserTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CampaignRequestManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Map<Integer, RequestResult> results = new ConcurrentHashMap<>();
    /**
     * Results are keyed by request type number, so each request in a test uses a distinct type.
     */
    private final CampaignRequestManager manager = new CampaignRequestManager((type, r) -> results.put(type, r));

    /**
     * Polls up to 500 times, 20 ms apart, idling the main looper in between, then requires exactly
     * count results.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void packageChecksReachTheCallerAsResults() throws Exception {
        // The second package is the one that CarrierPackageCheckThread is expected to find
        // installed.
        CampaignListParserTest.install(ctx, "p.one", "com.skt.skaf.A000Z00040");
        // With "PRE" the installed p.one is reported as preloaded too; the missing package with an
        // empty string gets both flags false.
        new PackageCheckThread(manager, ctx, 1, "p.one", "PRE").start();
        new PackageCheckThread(manager, ctx, 2, "p.missing", "").start();
        new CarrierPackageCheckThread(manager, ctx, 3).start();
        await(3);
        assertTrue(results.get(1).isInstalled() && results.get(1).isPreloaded());
        assertFalse(results.get(2).isInstalled() || results.get(2).isPreloaded());
        assertTrue(results.get(3).isInstalled());
    }

    @Test
    public void getThatAnsweredSucceedsAndOneThatTimedOutFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A thread pool lets /ok answer while /slow is still sleeping.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            try {
                // The 4 s delay outlasts the manager's wait, so request 2 is reported as failed.
                if (ex.getRequestURI().getPath().equals("/slow")) Thread.sleep(4000);
            } catch (InterruptedException e) {
                return;
            }
            byte[] body = "hello".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            manager.requestGet(1, base + "/ok");
            manager.requestGet(2, base + "/slow");
            manager.requestGet(3, "no-scheme/ok");
            await(3);
            assertFalse(results.get(3).isSuccess());
            assertTrue(results.get(1).isSuccess());
            assertEquals("hello", results.get(1).getResponseBody());
            assertFalse(results.get(2).isSuccess());
            // All three requests, including the timed-out one, are done, so the running count is
            // back to zero.
            assertEquals(0, manager.getRunningRequests());
        } finally {
            server.stop(0);
        }
    }
}
