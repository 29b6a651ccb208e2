package com.igaworks.adpopcorn.style;

/**
 * Look of the library's dialogs. A caller sets themeStyle.themeColor to an ARGB colour to theme
 * the title bars and buttons; while it is DEFAULT_THEME the dialogs keep their own green palette.
 */
public class AdPOPcornStyler {

    public static class themeStyle {
        // Transparent black, a colour nobody themes with, marks "no custom colour".
        public static final int DEFAULT_THEME = 0;
        /**
         * Static and not final, so there is one value for the whole process. Dialogs built after a
         * change use the new colour.
         */
        public static int themeColor = DEFAULT_THEME;
    }
}
