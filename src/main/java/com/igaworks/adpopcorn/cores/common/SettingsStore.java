package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings kept across launches in the SharedPreferences file "AdPopcornSettings".
 * load() reads them back from that file.
 */
public class SettingsStore {
    private static final String PREFS = "AdPopcornSettings";
    private static final String KEY_LAST_SHARE_TEXT = "lastShareText";

    private static SettingsStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    // The text last shared from the share dialog, or null if nothing was shared yet.
    private String lastShareText;

    private SettingsStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context ctx) {
        // One store per application; a new application (as in a fresh test run) gets a new one.
        if (instance == null || instance.appContext != ctx.getApplicationContext()) {
            instance = new SettingsStore(ctx.getApplicationContext());
        }
        return instance;
    }

    public void load() {
        // Replaces the value held in memory. It becomes null if the key is absent.
        lastShareText = prefs.getString(KEY_LAST_SHARE_TEXT, null);
    }

    public String getLastShareText() {
        return lastShareText;
    }

    public void setLastShareText(String text) {
        lastShareText = text;
        // apply writes in the background, but the value in memory changes at once. A null text
        // removes the key, so the next load gives null.
        prefs.edit().putString(KEY_LAST_SHARE_TEXT, text).apply();
    }
}
