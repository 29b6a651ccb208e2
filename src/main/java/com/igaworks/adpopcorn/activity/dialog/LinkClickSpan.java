/*
 * Clickable text span that passes a tap to the owning MessageDialog's linkListener, which
 * MessageDialog attaches only when that listener is non-null.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

class LinkClickSpan extends ClickableSpan{

    final MessageDialog dialog;

    LinkClickSpan(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.linkListener.onClick(view);
    }
}
