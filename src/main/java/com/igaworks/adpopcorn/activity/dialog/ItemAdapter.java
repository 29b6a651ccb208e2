/*
 * Supplies the rows of ListDialog's ListView, one single-line TextView per entry of items, sized
 * and styled from the owning dialog's scale factors and its styleText. The dialog must have set
 * widthScale and heightScale before rows are requested, and its onCreate does so by calling
 * initDrawables before buildLayout.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    final ListDialog dialog;
    private Context context;
    private List items;

    public ItemAdapter(ListDialog dialog, Context ctx, List items) {
        this.dialog = dialog;
        this.context = ctx;
        this.items = items;
    }

    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a new view gets the layout params, padding and gravity, since a recycled
        // convertView already has them; its text and style are reapplied either way. Row height is
        // 110 scaled units, e.g. 165 px at heightScale 1.5.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(110 * dialog.heightScale)));
            textView.setPadding((int) (20 * dialog.widthScale), 0, (int) (20 * dialog.widthScale), 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            textView = (TextView) convertView;
        }
        // Each item is cast to String, so the list must hold Strings.
        dialog.styleText(textView,(String) items.get(position), 30, 0, Color.parseColor("#262626"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);
        return textView;
    }
}
