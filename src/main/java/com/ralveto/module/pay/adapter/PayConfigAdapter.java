/*
 * Lists the order's pay ways, one plain text row each, and marks the row whose index
 * ItemClickListener last stored in selectedMap.
 */
package com.ralveto.module.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveto.remote.bean.PayConfig;
import com.ralveto.utils.UrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order's pay ways, one row each (74dp, as the pay screen sizes its grid); the chosen one,
 * selectedMap's "position", is marked.
 */
public class PayConfigAdapter extends BaseAdapter {
    /**
     * Holds the chosen row as an Integer under the key "position". While it is empty, get returns
     * null, so no row is marked.
     */
    public final Map<String, Object> selectedMap = new HashMap<String, Object>();
    private final Context context;
    private final List<PayConfig> configs;

    public PayConfigAdapter(Context context, List<PayConfig> configs) {
        this.context = context;
        this.configs = configs;
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public PayConfig getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, which every row here is. Layout,
        // padding, text and colour are set again each time, because a reused row keeps the state
        // of the row it last showed.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UrlUtils.dpToPx(context, 74)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(UrlUtils.dpToPx(context, 16), 0, 0, 0);
        row.setText(configs.get(position).getPayName());
        row.setTextColor(Color.BLACK);
        // The values are compared as Integer objects: with a stored Integer 2, row 2 turns amber
        // and every other row white.
        row.setBackgroundColor(Integer.valueOf(position).equals(selectedMap.get("position")) ? 0xFFFFD54F : Color.WHITE);
        return row;
    }
}
