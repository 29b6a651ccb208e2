package com.igaworks.adpopcorn.activity.dialog;

import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Runs after layout and caps the list height so long lists scroll: 500 scaled units in compact
 * mode, 800 otherwise.
 */
class ListHeightFixer implements Runnable{
    final ListDialog dialog;
    private final ListView listView;

    ListHeightFixer(ListDialog dialog, ListView listView) {
        this.dialog = dialog;
        this.listView = listView;
    }
    @Override
    public void run() {

        if(dialog.compact) {
            if(listView != null && listView.getHeight() >= (int)(500 * dialog.heightScale)) { // 목록이 길면 높이를 500으로 제한
                // The new params replace WRAP_CONTENT; the width stays 640 scaled units.
                listView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * dialog.widthScale), (int)(500 * dialog.heightScale)));
            }
        } else {
            if(listView != null && listView.getHeight() >= (int)(800 * dialog.heightScale)) { // 목록이 길면 높이를 800으로 제한
                listView.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * dialog.widthScale), (int)(800 * dialog.heightScale)));
            }
        }
    }
}
