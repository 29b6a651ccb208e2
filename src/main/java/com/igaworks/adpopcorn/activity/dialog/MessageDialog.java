/*
 * Builds a dimmed dialog with a themed title bar, a scrollable message and one, two or three
 * buttons, each running a caller-supplied click listener. The constructor used fixes buttonCount,
 * which decides the buttons that buildLayout adds. onCreate runs initDrawables, which picks the
 * colors and reads the screen scale factors, then applies cancelable and builds the view tree with
 * buildLayout, which depends on both. When a link listener is given, the bracketed part of the
 * message becomes tappable through LinkClickSpan. ScrollHeightFixer caps the message area's height
 * once the text has been laid out.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.common.SettingsStore;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class MessageDialog extends Dialog {

    private String             message;
    private String             positiveLabel;
    private String             negativeLabel;
    private String             neutralLabel;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;
    private boolean            cancelable;
    private String             title;
    private Context            context;
    /**
     * Set to 1, 2 or 3 by the constructor used. buildLayout then adds the positive button alone,
     * positive and negative, or positive, neutral and negative.
     */
    private int                buttonCount;

    private int   themeColor;
    private int   primaryColor;
    private int   pressedColor;
    /**
     * Hex forms of the stroke colors, parsed back with Color.parseColor in initDrawables.
     */
    private String themeColorHex;
    private String pressedColorHex;

    private GradientDrawable  headerBg;
    private GradientDrawable  bodyBg;
    private GradientDrawable  positiveBg;
    private GradientDrawable  positivePressedBg;
    private GradientDrawable  negativeBg;
    private GradientDrawable  negativePressedBg;
    private StateListDrawable positiveState;
    private StateListDrawable negativeState;
    private StateListDrawable neutralState;

    /**
     * Read by LinkClickSpan when the link is tapped; when null, the message is shown as plain
     * text.
     */
    View.OnClickListener linkListener = null;
    private SettingsStore settings;

    /**
     * Set by initDrawables and read by ScrollHeightFixer; both are zero before onCreate.
     */
    double widthScale;
    double heightScale;

    // 3버튼
    public MessageDialog(Context ctx, int theme, String title, String msg,
                         String positiveLabel, View.OnClickListener positive,
                         String negativeLabel, View.OnClickListener negative,
                         String neutralLabel, View.OnClickListener neutral,
                         boolean cancelable, View.OnClickListener linkListener) {
        super(ctx, theme);
        // FLAG_DIM_BEHIND with a dim amount of 0.4 darkens the content behind the dialog; each
        // constructor repeats this setup.
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.4f;
        this.getWindow().setAttributes(attrs);
        this.context          = ctx;
        this.positiveListener = positive;
        this.negativeListener = negative;
        this.neutralListener  = neutral;
        this.cancelable       = cancelable;
        this.title            = title;
        this.message          = msg;
        this.positiveLabel    = positiveLabel;
        this.negativeLabel    = negativeLabel;
        this.neutralLabel     = neutralLabel;
        this.buttonCount      = 3;
        this.linkListener     = linkListener;
    }

    // 2버튼
    public MessageDialog(Context ctx, int theme, String title, String msg,
                         String positiveLabel, View.OnClickListener positive,
                         String negativeLabel, View.OnClickListener negative,
                         boolean cancelable, View.OnClickListener linkListener) {
        super(ctx, theme);
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.4f;
        this.getWindow().setAttributes(attrs);
        this.context          = ctx;
        this.positiveListener = positive;
        this.negativeListener = negative;
        this.cancelable       = cancelable;
        this.title            = title;
        this.message          = msg;
        this.positiveLabel    = positiveLabel;
        this.negativeLabel    = negativeLabel;
        // The neutral label and listener stay null; buildLayout still builds a neutral button but
        // never adds it.
        this.buttonCount      = 2;
        this.linkListener     = linkListener;
    }

    // 1버튼
    public MessageDialog(Context ctx, int theme, String title, String msg,
                         String positiveLabel, View.OnClickListener positive,
                         boolean cancelable, View.OnClickListener linkListener) {
        super(ctx, theme);
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.4f;
        this.getWindow().setAttributes(attrs);
        this.context          = ctx;
        this.positiveListener = positive;
        this.cancelable       = cancelable;
        this.title            = title;
        this.message          = msg;
        this.positiveLabel    = positiveLabel;
        // The negative and neutral labels and listeners stay null; those buttons are built but not
        // added.
        this.buttonCount      = 1;
        this.linkListener     = linkListener;
    }

    private void initDrawables() {
        settings = SettingsStore.getInstance(context);
        settings.load();

        // A custom theme color fills the header, the button and the pressed button alike, so a
        // custom-themed positive button keeps its color when pressed. The default theme uses three
        // fixed, distinct colors.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){// Custom Color
            themeColor = AdPOPcornStyler.themeStyle.themeColor;
            primaryColor = AdPOPcornStyler.themeStyle.themeColor;
            pressedColor = AdPOPcornStyler.themeStyle.themeColor;
            // Integer.toHexString of a color with a nonzero alpha byte gives eight digits, e.g.
            // 0xff3366cc becomes "#ff3366cc", which Color.parseColor reads as #AARRGGBB.
            themeColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
            pressedColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
        }else{
            themeColor = 0xff59c079;
            primaryColor = 0xff00a681;
            pressedColor = 0xff008d6e;
            themeColorHex = "#00a681";
            pressedColorHex = "#008d6e";

        }

        widthScale = ScreenScale.getWidthScale();
        heightScale = ScreenScale.getHeightScale();


        // The corner radius scales with width, e.g. 12 * 2.0 = 24 px. The header rounds only its
        // top corners and the button area only its bottom ones, while every button rounds all
        // four.
        int radius = (int) (12 * widthScale);

        // 공통 다이얼로그 상단 바탕
        headerBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColor,themeColor});
        headerBg.setShape(GradientDrawable.RECTANGLE);
        headerBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        headerBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 공통 다이얼로그 하단 바탕
        bodyBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.WHITE, Color.WHITE});
        bodyBg.setShape(GradientDrawable.RECTANGLE);
        bodyBg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        bodyBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 긍정 버튼 바탕
        positiveBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {primaryColor, primaryColor});
        positiveBg.setShape(GradientDrawable.RECTANGLE);
        positiveBg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        positiveBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The stroke is 1 px wide whatever the scale.
        positiveBg.setStroke(1, Color.parseColor(themeColorHex));

        // 긍정 버튼 클릭시 바탕
        positivePressedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {pressedColor, pressedColor});
        positivePressedBg.setShape(GradientDrawable.RECTANGLE);
        positivePressedBg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        positivePressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        positivePressedBg.setStroke(1, Color.parseColor(pressedColorHex));

        // 부정 버튼 바탕
        negativeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF646669, 0xFF646669});
        negativeBg.setShape(GradientDrawable.RECTANGLE);
        negativeBg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        negativeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        negativeBg.setStroke(1, Color.parseColor("#646669"));

        // 부정 버튼 클릭시 바탕
        negativePressedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF555759, 0xFF555759});
        negativePressedBg.setShape(GradientDrawable.RECTANGLE);
        negativePressedBg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        negativePressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        negativePressedBg.setStroke(1, Color.parseColor("#555759"));

        // Pressed entries come before WILD_CARD because a StateListDrawable uses the first entry
        // whose states match, and WILD_CARD matches any state.
        positiveState = new StateListDrawable();
        positiveState.addState(new int[] { android.R.attr.state_pressed }, positivePressedBg);
        positiveState.addState(StateSet.WILD_CARD, positiveBg);
        negativeState = new StateListDrawable();
        negativeState.addState(new int[] { android.R.attr.state_pressed }, negativePressedBg);
        negativeState.addState(StateSet.WILD_CARD, negativeBg);

        // 3개 버튼 대응
        neutralState = new StateListDrawable();
        neutralState.addState(new int[] { android.R.attr.state_pressed }, positivePressedBg);
        neutralState.addState(StateSet.WILD_CARD, positiveBg);
    }

    /**
     * Same rules as ListDialog.styleText. Size in px is textSize * heightScale truncated, e.g. 34
     * at 1.5 gives 51 px. A maxWidth of 0 sets no limit, a null typeface means Typeface.DEFAULT,
     * and fakeBold sets the paint's fake-bold flag.
     */
    private void styleText(TextView tv,String text, int textSize,
                           int maxWidth, int  textColor, Typeface tf, int style,
                           boolean bold, TextUtils.TruncateAt ellipsize, boolean fakeBold) {
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((textSize * heightScale)));

        if (maxWidth != 0) {
            tv.setMaxWidth(maxWidth);
        }
        tv.setTextColor(textColor);
        if (tf == null) {
            tv.setTypeface(Typeface.DEFAULT, style);
        } else {
            tv.setTypeface(tf, style);
        }
        tv.setEllipsize(ellipsize);
        if (fakeBold) {
            tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }
    }

    // View 생성
    private View buildLayout() {

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Every width is a design unit times widthScale and every height one times heightScale.
        // The root's CENTER gravity centers the 640-unit children within its 658 units.
        LinearLayout.LayoutParams rootLayoutParam = new LinearLayout.LayoutParams((int)(658 * widthScale),LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParam);
        rootLayout.setGravity(Gravity.CENTER);

        // Title 영역 View 생성
        TextView titleTv = new TextView(context);
        LinearLayout.LayoutParams titleTvParam = new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(90 * heightScale));
        titleTv.setLayoutParams(titleTvParam);
        titleTv.setBackgroundDrawable(headerBg);
        titleTv.setGravity(Gravity.CENTER);
        styleText(titleTv,title, 40, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
        rootLayout.addView(titleTv);

        // Message 영역
        ScrollView messageLayout = new ScrollView(context);
        messageLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        // WRAP_CONTENT lets a short message take only the room it needs; ScrollHeightFixer later
        // sets a fixed height when the text is tall.
        LinearLayout.LayoutParams messageLayoutParam = new LinearLayout.LayoutParams((int)(640 * widthScale), LayoutParams.WRAP_CONTENT);
        messageLayout.setLayoutParams(messageLayoutParam);

        TextView messageTv = new TextView(context);
        LinearLayout.LayoutParams messageTvParam = new LinearLayout.LayoutParams((int)(640 * widthScale), LayoutParams.WRAP_CONTENT);
        messageTv.setLayoutParams(messageTvParam);
        // Padding is 24 units on each side, 30 above the text and 6 below it.
        messageTv.setPadding((int)(24 * widthScale),(int)(30 * heightScale),(int)(24 * widthScale), (int)(6 * heightScale));

        messageTv.setBackgroundColor(Color.parseColor("#ffffff"));

        if(linkListener != null ) {
            // Styled first so that size, color and typeface apply; the setText below then puts in
            // a spannable copy of the same text and keeps that styling.
            styleText(messageTv,message, 30, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, false, null, false);
            SpannableString spannableString = new SpannableString(message);
            // The span calls back into this dialog's linkListener when tapped.
            LinkClickSpan span = new LinkClickSpan(this);
            // Example: "Tap [here] now" gives start 4+1=5 and end 9, covering "here". Without '['
            // the span starts at 0; without ']' it runs to the end.
            int linkEnd = spannableString.toString().lastIndexOf("]");
            spannableString.setSpan(span,spannableString.toString().indexOf("[") + 1, linkEnd < 0 ? spannableString.length() : linkEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            messageTv.setText(spannableString, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            styleText(messageTv,message, 30, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, false, null, false);
        }

        messageLayout.addView(messageTv);
        // Posted so that ScrollHeightFixer compares the message's laid-out height with the
        // 320-unit cap, not the 0 a view reports before layout.
        messageLayout.post(new ScrollHeightFixer(this, messageTv, messageLayout));
        rootLayout.addView(messageLayout);

        // Button 영역
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams((int)(640 * widthScale), LayoutParams.WRAP_CONTENT);
        // 24 scaled units above and below the buttons; the white body background rounds the
        // dialog's bottom corners.
        buttonLayout.setPadding(0, (int)(24 * heightScale),0, (int)(24 * heightScale));
        buttonLayout.setLayoutParams(buttonLayoutParam);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setBackgroundDrawable(bodyBg);
        buttonLayout.setGravity(Gravity.CENTER);

        // 긍정 버튼 영역 View생성
        TextView positiveBtn = new TextView(context);
        positiveBtn.setGravity(Gravity.CENTER);

        // A lone positive button gets a fixed half of the 640-unit width, centered, e.g. (int)(640
        // * 1.5) / 2 = 480 px. With more buttons, each has width 0 and weight 1, so they share the
        // row equally.
        if(buttonCount == 1){
            LinearLayout.LayoutParams positiveBtnParam = new LinearLayout.LayoutParams((int)(640 * widthScale)/2, (int)(80 * heightScale));
            positiveBtnParam.gravity = Gravity.CENTER;
            positiveBtnParam.rightMargin = (int)(20 * widthScale);
            positiveBtnParam.leftMargin = (int)(20 * widthScale);
            positiveBtn.setLayoutParams(positiveBtnParam);
        }else{
            LinearLayout.LayoutParams positiveBtnParam = new LinearLayout.LayoutParams(0, (int)(80 * heightScale),1.0f);
            positiveBtnParam.gravity = Gravity.CENTER;
            // Only the positive button has a left margin and the others add just a right margin.
            // With 2 or 3 buttons, the outer edges and each gap are therefore all 20 scaled units.
            positiveBtnParam.rightMargin = (int)(20 * widthScale);
            positiveBtnParam.leftMargin = (int)(20 * widthScale);
            positiveBtn.setLayoutParams(positiveBtnParam);
        }

        styleText(positiveBtn,positiveLabel, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
        positiveBtn.setBackgroundDrawable(positiveState);
        positiveBtn.setOnClickListener(positiveListener);

        // The negative and neutral buttons are built even when buttonCount leaves them out, and
        // then their labels and listeners are null.
        TextView negativeBtn = new TextView(context);
        negativeBtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams negativeBtnParam = new LinearLayout.LayoutParams(0, (int)(80 * heightScale),1.0f);
        negativeBtnParam.gravity = Gravity.CENTER;
        negativeBtnParam.rightMargin = (int)(20 * widthScale);
        negativeBtn.setLayoutParams(negativeBtnParam);
        styleText(negativeBtn,negativeLabel, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
        negativeBtn.setBackgroundDrawable(negativeState);
        negativeBtn.setOnClickListener(negativeListener);

        TextView neutralBtn = new TextView(context);
        neutralBtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams neutralBtnParam = new LinearLayout.LayoutParams(0, (int)(80 * heightScale),1.0f);
        neutralBtnParam.gravity = Gravity.CENTER;
        neutralBtnParam.rightMargin = (int)(20 * widthScale);
        neutralBtn.setLayoutParams(neutralBtnParam);
        styleText(neutralBtn,neutralLabel, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
        neutralBtn.setBackgroundDrawable(neutralState);
        neutralBtn.setOnClickListener(neutralListener);

        // With three buttons, the neutral one sits between positive and negative.
        if(buttonCount == 1){
            buttonLayout.addView(positiveBtn);
        }else if(buttonCount == 2){
            buttonLayout.addView(positiveBtn);
            buttonLayout.addView(negativeBtn);
        }else{
            buttonLayout.addView(positiveBtn);
            buttonLayout.addView(neutralBtn);
            buttonLayout.addView(negativeBtn);
        }

        rootLayout.addView(buttonLayout);

        return rootLayout;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before buildLayout, which needs the colors, drawables and scale factors set
        // here.
        initDrawables();
        // With false, the back key cannot cancel the dialog.
        setCancelable(cancelable);
        setContentView(buildLayout());
    }
}
