/*
 * Click handler that opens an SMS compose screen prefilled with the ShareDialog's share text and
 * logs a tracking event; unlike ShareListener, it does not call recordShare.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornManager;

class SmsShareListener implements View.OnClickListener{
    final ShareDialog dialog;

    SmsShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent( Intent.ACTION_VIEW);
            intent.putExtra( "sms_body", dialog.shareText.getText().toString());
            intent.setType("vnd.android-dir/mms-sms");
            // No chooser is used here. If no activity matches this type, the exception goes to the
            // catch, which shows the error toast and skips the tracking call.
            dialog.context.startActivity(intent);
            // Record share count
            AdPopcornManager.getInstance(dialog.context).trackEvent("click_share_btn","SMS");
        }catch (Exception e){
            Toast.makeText(dialog.context, dialog.strings.errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
