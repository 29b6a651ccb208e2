/*
 * Click handler that sends the ShareDialog's current share text through the system share chooser,
 * then passes the same text to recordShare and logs a tracking event.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornManager;

class ShareListener implements View.OnClickListener{
    final ShareDialog dialog;

    ShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try{
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, dialog.shareText.getText().toString());
            // Anything thrown here skips recordShare and the tracking call below; the catch shows
            // the dialog's error message instead.
            dialog.context.startActivity(Intent.createChooser(intent, dialog.strings.chooserTitle));
            dialog.recordShare(dialog.shareText.getText().toString());
            // Record share count
            AdPopcornManager.getInstance(dialog.context).trackEvent("click_share_btn","ETC");
        }catch (Exception e){
            Toast.makeText(dialog.context, dialog.strings.errorMessage, Toast.LENGTH_LONG).show();
        }
    }

}
