/*
 * Builds its views in code in onCreate, sized by ScreenScale factors applied to design pixel
 * values and coloured by the AdPOPcornStyler theme or built-in defaults. onCreate must run before
 * reload() or recordShare(), because it sets settings and shareText. The text is filled in by a
 * ReloadTask posted to shareText once the layout is set. buildLayout passes this dialog to
 * SmsShareListener and ShareListener, and the package-private fields let classes in this package
 * reach the dialog's context, strings and text field.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.SettingsStore;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * Dialog with a themed title bar, an editable share text and two buttons: SMS opens the SMS app
 * with the text, Share sends it through the system chooser. The text last shared through the
 * chooser is kept in SettingsStore and shown again by reload(), in place of the caller's text.
 */
public class ShareDialog extends Dialog {

    /** The labels and messages the dialog shows. */
    public static class Strings {
        /**
         * title labels the top bar, and smsLabel and shareLabel label the two buttons that
         * buildLayout makes.
         */
        public final String title;
        public final String smsLabel;
        public final String shareLabel;
        public final String chooserTitle;
        public final String errorMessage;

        public Strings(String title, String smsLabel, String shareLabel, String chooserTitle, String errorMessage) {
            this.title        = title;
            this.smsLabel     = smsLabel;
            this.shareLabel   = shareLabel;
            this.chooserTitle = chooserTitle;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Kept because the views are built later, in onCreate, and not in the constructor.
     */
    final Context context;
    final Strings strings;
    /**
     * Null until buildLayout creates it in onCreate.
     */
    EditText shareText;

    /**
     * Shown by reload() only when the store holds no shared text.
     */
    private final String defaultText;
    /**
     * Fetched in onCreate, so recordShare() and reload() need onCreate to have run first.
     */
    private SettingsStore settings;
    private int themeColor;
    /**
     * Equal to themeColor under a custom theme, so the Share button keeps one colour when pressed.
     */
    private int pressedColor;

    /**
     * Both are set in onCreate before buildLayout multiplies design sizes by them; on a 1080x1920
     * screen both are 1.5, so the 658-wide root becomes 987 px.
     */
    double widthScale;
    double heightScale;

    public ShareDialog(Context ctx, int theme, String text, Strings strings) {
        super(ctx, theme);
        // A fresh LayoutParams replaces the window's attributes, asking for the area behind the
        // dialog to be dimmed to 40%.
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.4f;
        this.getWindow().setAttributes(attrs);
        this.context     = ctx;
        this.defaultText = text;
        this.strings     = strings;
    }

    /** Keeps text as the last shared text, so the next reload() shows it. */
    void recordShare(String text) {
        // Goes through the store, which updates its in-memory value and writes it to its
        // preferences.
        settings.setLastShareText(text);
    }

    /** Puts the last shared text, or the caller's text if nothing was shared yet, into shareText. */
    void reload() {
        // load() rereads the stored value, so a text recorded since the last call is shown; null
        // means nothing was stored.
        settings.load();
        String last = settings.getLastShareText();
        shareText.setText(last != null ? last : defaultText);
    }

    // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, as in MessageDialog.
    private GradientDrawable roundRect(int color, float top, float bottom) {
        // The same colour at both ends of the gradient gives a flat fill.
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {color, color});
        d.setShape(GradientDrawable.RECTANGLE);
        // With top 12 and bottom 0 only the upper corners round, as in the title bar; 0 and 12
        // round the lower ones, as in the button row.
        d.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        return d;
    }

    private TextView button(String label, StateListDrawable bg, View.OnClickListener listener) {
        TextView btn = new TextView(context);
        // A width of 0 with weight 1 makes both buttons split the row evenly; the height is 80
        // design px, 120 px at a 1.5 scale.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, (int)(80 * heightScale), 1.0f);
        param.leftMargin = (int)(20 * widthScale);
        param.rightMargin = (int)(20 * widthScale);
        btn.setLayoutParams(param);
        btn.setGravity(Gravity.CENTER);
        btn.setText(label);
        // Sizes in raw pixels, truncated to int: 34 × 1.5 gives 51 px.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(34 * heightScale));
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundDrawable(bg);
        btn.setOnClickListener(listener);
        return btn;
    }

    private View buildLayout() {
        // Corner radius scales with the width only, for every shape in the dialog.
        int radius = (int)(12 * widthScale);
        StateListDrawable smsState = new StateListDrawable();
        // The pressed state is added before WILD_CARD, because StateListDrawable uses the first
        // matching state and WILD_CARD matches every state.
        smsState.addState(new int[] { android.R.attr.state_pressed }, roundRect(0xFF555759, radius, radius));
        smsState.addState(StateSet.WILD_CARD, roundRect(0xFF646669, radius, radius));
        StateListDrawable shareState = new StateListDrawable();
        shareState.addState(new int[] { android.R.attr.state_pressed }, roundRect(pressedColor, radius, radius));
        shareState.addState(StateSet.WILD_CARD, roundRect(themeColor, radius, radius));

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The root is 658 design px wide and its children 640, so each centred child has 9 design
        // px on either side.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(658 * widthScale), LayoutParams.WRAP_CONTENT));
        rootLayout.setGravity(Gravity.CENTER);

        TextView titleTv = new TextView(context);
        titleTv.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(90 * heightScale)));
        // Top-rounded title, square text field and bottom-rounded button row stack into one card
        // with rounded corners.
        titleTv.setBackgroundDrawable(roundRect(themeColor, radius, 0));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(strings.title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(40 * heightScale));
        titleTv.setTextColor(Color.WHITE);
        rootLayout.addView(titleTv);

        shareText = new EditText(context);
        shareText.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), LayoutParams.WRAP_CONTENT));
        shareText.setPadding((int)(24 * widthScale), (int)(30 * heightScale), (int)(24 * widthScale), (int)(6 * heightScale));
        shareText.setBackgroundColor(Color.WHITE);
        shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(30 * heightScale));
        shareText.setTextColor(Color.BLACK);
        rootLayout.addView(shareText);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * widthScale), LayoutParams.WRAP_CONTENT));
        buttonLayout.setPadding(0, (int)(24 * heightScale), 0, (int)(24 * heightScale));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setBackgroundDrawable(roundRect(Color.WHITE, 0, radius));
        buttonLayout.setGravity(Gravity.CENTER);
        // Added in this order, so SMS sits on the left and Share on the right.
        buttonLayout.addView(button(strings.smsLabel, smsState, new SmsShareListener(this)));
        buttonLayout.addView(button(strings.shareLabel, shareState, new ShareListener(this)));
        rootLayout.addView(buttonLayout);

        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsStore.getInstance(context);
        // Anything other than DEFAULT_THEME counts as a custom colour.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){// Custom Color
            themeColor = AdPOPcornStyler.themeStyle.themeColor;
            pressedColor = AdPOPcornStyler.themeStyle.themeColor;
        }else{
            themeColor = 0xff00a681;
            pressedColor = 0xff008d6e;
        }
        // Must come before buildLayout; left at 0, every scaled size would be 0.
        widthScale = ScreenScale.getWidthScale();
        heightScale = ScreenScale.getHeightScale();

        setContentView(buildLayout());
        // Posted, like the height fixers of the other dialogs, so the text is filled in once the
        // view is laid out.
        shareText.post(new ReloadTask(this));
    }
}
