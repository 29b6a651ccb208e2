/*
 * Reads the current configuration locale and returns only its language code, so an en_US locale
 * gives "en".
 */
package com.dornenex.tabomsoftlib;

import android.content.Context;

import java.util.Locale;

public class NationalController
{
    public static String GetNationalCode(Context _context)
    {
        Locale locale = _context.getResources().getConfiguration().locale;
        String country     = locale.getDisplayCountry();
        String countryCode = locale.getCountry();
        String langCode    = locale.getLanguage();
        return langCode;
    }
}
