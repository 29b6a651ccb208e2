/*
 * Full-screen dialog that shows the loading_dialog_popup layout over a translucent black backdrop
 * and finds its loading_indicator spinner. Both constructors run the same window setup, and
 * neither makes any network call or fills the list field.
 */
package com.dornenex.tabomsoftlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadingPopupDialog extends Dialog
{
    private static final Context ExitPopupDialog = null;
    ArrayList<HashMap<String,String>> mDataContainer = null;
    ProgressBar mLoadingIndicator = null;
    Context mContext = null;
    PackageManager mPackageManager = null;


    public LoadingPopupDialog(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
        mPackageManager = mContext.getPackageManager();

        // Alpha 150 of 255 dims the screen behind without hiding it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(150,0,0,0)));
        setContentView(GetResourceID("loading_dialog_popup", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mLoadingIndicator = (ProgressBar)findViewById(GetResourceID("loading_indicator","id"));
    }

    protected LoadingPopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(150,0,0,0)));
        setContentView(GetResourceID("loading_dialog_popup", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mLoadingIndicator = (ProgressBar)findViewById(GetResourceID("loading_indicator","id"));
    }

    /**
     * Resolves a resource by name in the context's package, returning 0 when no such name and type
     * exist.
     */
    public int GetResourceID(String _itemName, String _Type)
    {
        int resource_id = mContext.getResources().getIdentifier(_itemName, _Type, mContext.getPackageName());
        return resource_id;
    }

}
