/*
 * Runnable that MessageDialog posts to cap its message ScrollView at 320 scaled units once the
 * text grows taller than that.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class ScrollHeightFixer implements Runnable{

    final MessageDialog dialog;
    private final TextView tv;
    private final ScrollView sv;

    ScrollHeightFixer(MessageDialog dialog, TextView tv, ScrollView sv) {
        this.dialog = dialog;
        this.tv = tv;
        this.sv = sv;
    }
    @Override
    public void run() {
        // It measures the TextView, not the ScrollView, so the cap applies only when the text
        // itself reaches it. E.g. at heightScale 2.0, text 700 px tall fixes the view at 640 px,
        // while shorter text keeps WRAP_CONTENT.
        if(tv != null && tv.getHeight() >= (int)(320 * dialog.heightScale)) { // 텍스트가 길면 ScrollView 높이를 320으로 제한
            sv.setLayoutParams(new LinearLayout.LayoutParams((int) (640 * dialog.widthScale), (int) (320 * dialog.heightScale)));
        }
    }
}
