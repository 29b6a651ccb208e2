/*
 * Shows a dimmed dialog holding only a large spinner, centered in a band 658 scaled units wide.
 * onCreate builds the view once, and buildLayout reads the screen scale factors itself, so sizes
 * use the values current at creation.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.igaworks.adpopcorn.cores.common.ScreenScale;

public class ProgressDialog2 extends Dialog {

    private Context context;
    private double widthScale;
    private double heightScale;

    public ProgressDialog2(Context ctx, int theme) {
        super(ctx, theme);
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND with a dim amount of 0.4 darkens whatever lies behind the dialog.
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.4f;
        this.getWindow().setAttributes(attrs);
        this.context  = ctx;
    }

    private View buildLayout(){
        widthScale = ScreenScale.getWidthScale();
        heightScale = ScreenScale.getHeightScale();

        LinearLayout rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayoutParam = new LinearLayout.LayoutParams((int)(658 * widthScale),LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParam);
        // 20 scaled units of padding above and below the spinner.
        rootLayout.setPadding(0,(int)(20 * heightScale),0, (int)(20 * heightScale));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        // Both sides use widthScale so the spinner stays square, e.g. 100 * 1.5 = 150 px each way.
        LinearLayout.LayoutParams progressParam = new LinearLayout.LayoutParams((int)(100 * widthScale),(int)(100 * widthScale));
        progressBar.setLayoutParams(progressParam);
        rootLayout.addView(progressBar);

        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildLayout());
    }
}
