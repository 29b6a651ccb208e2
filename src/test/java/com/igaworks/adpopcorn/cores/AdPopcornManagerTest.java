/*
 * Exercises AdPopcornManager against the local AdPopcornServer. An in-house offers request and an
 * appointed campaign request each deliver their response to the caller, keyed by request type,
 * after passing through the manager's handler. It also shows that an AdPopcornHttpThread whose URL
 * cannot be opened still posts a message for its request type.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.igaworks.adpopcorn.cores.parser.NativeBannerParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.AdPopcornServer;

@RunWith(RobolectricTestRunner.class)
public class AdPopcornManagerTest {

    @Test
    public void inhouseAndAppointedAnswersReachTheCallerThroughTheHandler() throws Exception {
        AdPopcornServer.start();
        Map<Integer, String> answers = new ConcurrentHashMap<>();
        AdPopcornManager manager = AdPopcornManager.getInstance(RuntimeEnvironment.getApplication());
        manager.requestInhouseOffers((type, response) -> answers.put(type, response));
        manager.requestAppointedCampaign("cp-1003", (type, response) -> answers.put(type, response));
        // Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each time so
        // that messages posted by worker threads reach the callbacks.
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answers.get(AdPopcornManager.REQUEST_INHOUSE_OFFERS).contains("\"ih-2001\""));
        NativeBannerParser appointed = new NativeBannerParser(answers.get(AdPopcornManager.REQUEST_APPOINTED_CAMPAIGN));
        appointed.parse();
        assertEquals("Word Quest", appointed.getCampaign().getTitle());

        // a connection that can't be opened still answers, with what it has
        AdPopcornHttpThread broken = new AdPopcornHttpThread(manager, AdPopcornManager.REQUEST_INHOUSE_OFFERS, null);
        broken.url = "no-scheme";
        // sendRequest runs directly on the test thread rather than as a started thread, and no
        // idle follows, so the message is still queued when hasMessages checks for it.
        broken.sendRequest();
        assertTrue(manager.handler.hasMessages(AdPopcornManager.REQUEST_INHOUSE_OFFERS));
    }
}
