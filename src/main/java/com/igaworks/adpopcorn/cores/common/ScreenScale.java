package com.igaworks.adpopcorn.cores.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scale factors from the 720x1280 portrait design, in which the dialogs give their sizes, to the
 * real screen. The shorter side counts as the width and the longer as the height, so a dialog
 * keeps its proportions in landscape too, e.g. a 1080x1920 screen gives 1.5 for both.
 */
public class ScreenScale {
    private static final double DESIGN_WIDTH  = 720.0;
    private static final double DESIGN_HEIGHT = 1280.0;

    /**
     * Screens with other proportions give unequal scales, e.g. 1080x2340 gives 1.5 for the width
     * and 1.828125 for the height.
     */
    public static double getWidthScale() {
        // The system resources describe the whole display, not the app's window.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
    }

    public static double getHeightScale() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT;
    }
}
