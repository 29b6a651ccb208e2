/*
 * Builds a dimmed dialog that shows a themed title bar above a scrollable list of strings and
 * passes taps to the caller's item click listener. onCreate first runs initDrawables, which reads
 * the theme color and screen scale factors and builds the backgrounds, and then buildLayout, which
 * uses them. That order matters because every size is a design unit multiplied by widthScale or
 * heightScale. ItemAdapter and ListHeightFixer read widthScale, heightScale, compact and styleText
 * from this dialog, so those members are package-visible. After layout, ListHeightFixer caps the
 * list's height.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.ArrayList;

public class ListDialog extends Dialog {
    private ArrayList items;
    private Context context;
    private String title;
    private AdapterView.OnItemClickListener itemClickListener;
    private int themeColor;

    private GradientDrawable headerBg;
    private GradientDrawable bodyBg;
    private GradientDrawable itemBg;
    private GradientDrawable itemPressedBg;
    private StateListDrawable selectorState;

    /**
     * Zero until initDrawables runs; sizes below are design units times these, e.g. 640 * 1.5 =
     * 960 px.
     */
    double widthScale;
    double heightScale;

    /**
     * Read by ListHeightFixer once the list has been laid out.
     */
    boolean compact;

    /**
     * items must hold Strings, because ItemAdapter casts each item to String. compactOption caps
     * the list at 500 scaled units instead of 800.
     */
    public ListDialog(Context ctx, int theme, String title, ArrayList items, boolean compactOption, AdapterView.OnItemClickListener itemClickListener) {
        super(ctx, theme);
        // FLAG_DIM_BEHIND with a dim amount of 0.5 darkens the content behind the dialog.
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.5f;
        this.getWindow().setAttributes(attrs);
        this.context = ctx;
        this.items   = items;
        this.title   = title;
        this.itemClickListener = itemClickListener;
        this.compact = compactOption;
    }

    private void initDrawables() {

        // Any theme color other than the styler's default replaces the fixed default for the
        // header and the pressed rows.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){// Custom Color
            themeColor =  AdPOPcornStyler.themeStyle.themeColor;
        }else{
            themeColor = 0xff59c079;
        }

        widthScale = ScreenScale.getWidthScale();
        heightScale = ScreenScale.getHeightScale();

        // The corner radius scales with width, e.g. 12 * 1.5 = 18 px.
        int radius = (int)(12 * widthScale);

        headerBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColor,themeColor});
        headerBg.setShape(GradientDrawable.RECTANGLE);
        // Radii come in pairs clockwise from top-left. Only the header's top corners and, below,
        // only the body's bottom corners are rounded, so the title and list join into one rounded
        // card.
        headerBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        headerBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        bodyBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.WHITE, Color.WHITE});
        bodyBg.setShape(GradientDrawable.RECTANGLE);
        bodyBg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        bodyBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        itemBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.WHITE, Color.WHITE});
        itemBg.setShape(GradientDrawable.RECTANGLE);
        itemBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        itemPressedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor});
        itemPressedBg.setShape(GradientDrawable.RECTANGLE);
        itemPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // A StateListDrawable uses the first entry that matches, so the pressed entry must come
        // before WILD_CARD, which matches every state.
        selectorState = new StateListDrawable();
        selectorState.addState(new int[] { android.R.attr.state_pressed }, itemPressedBg);
        selectorState.addState(StateSet.WILD_CARD, itemBg);

    }

    /**
     * Shared with ItemAdapter. Text size is in pixels, textSize * heightScale truncated; e.g. 30
     * at 1.5 gives 45 px. A maxWidth of 0 leaves the width unlimited, a null typeface falls back
     * to Typeface.DEFAULT with the given style, and fakeBold adds synthetic bolding through the
     * paint flags.
     */
    final void styleText(TextView tv,String text, int textSize,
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

    private View buildLayout() {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The root is 658 scaled units wide and its children 640; its CENTER gravity centers them
        // inside it.
        AbsListView.LayoutParams rootLayoutParam = new AbsListView.LayoutParams((int)(658 * widthScale),LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParam);
        rootLayout.setGravity(Gravity.CENTER);


        // Title
        TextView titleTv = new TextView(context);
        LinearLayout.LayoutParams titleTvParam = new LinearLayout.LayoutParams((int)(640 * widthScale), (int)(90 * heightScale));
        titleTv.setLayoutParams(titleTvParam);
        titleTv.setBackgroundDrawable(headerBg);
        titleTv.setGravity(Gravity.CENTER);
        styleText(titleTv,title, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
        rootLayout.addView(titleTv);

        // List Divider
        ImageView divider = new ImageView(context);
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams((int)(640 * widthScale), 1);
        divider.setLayoutParams(dividerParam);
        divider.setBackgroundColor(Color.parseColor("#cdcdcd"));
        rootLayout.addView(divider);

        // List 영역
        ListView listView = new ListView(context);
        LinearLayout.LayoutParams listViewParam = new LinearLayout.LayoutParams((int)(640 * widthScale), LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listViewParam);

        // The adapter keeps this dialog so it can reach the scale factors and styleText when rows
        // are built.
        listView.setAdapter(new ItemAdapter(this, context, items));
        listView.setDivider(new ColorDrawable(0xffcdcdcd));
        listView.setDividerHeight(1);

        listView.setBackgroundDrawable(bodyBg);
        // The selector draws the theme color behind a pressed row and white behind all others.
        listView.setSelector(selectorState);
        // Posted so that the height check runs after the list has been laid out with WRAP_CONTENT
        // and has a real height to compare against the cap.
        listView.post(new ListHeightFixer(this, listView));
        listView.setOnItemClickListener(itemClickListener);

        rootLayout.addView(listView);
        return rootLayout;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before buildLayout, which reads the scale factors and drawables set here.
        initDrawables();
        setContentView(buildLayout());
    }

}
