/*
 * Turns each Theme of the caller's list into one row of item_main_list. The row shows the title
 * and the publish date, cut to the day by Utils.dateFormat, so a missing date leaves the date
 * field empty.
 */
package com.mc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mc.bean.Theme;
import com.mc.merchants.R;
import com.mc.util.Utils;

import java.util.List;

/**
 * Rows of an article list: title and publish day.
 * The list stays the caller's: it changes it and calls notifyDataSetChanged.
 */
public class ThemeAdapter extends ArrayAdapter<Theme> {

    public ThemeAdapter(Context context, List<Theme> list) {
        super(context, R.layout.item_main_list, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows that scroll out of view come back as convertView and are refilled here instead of
        // being inflated again. Passing false keeps the new row out of parent, because the list
        // adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_list, parent, false);
        }
        Theme theme = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(theme.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(Utils.dateFormat(theme.getPublishDate()));
        return convertView;
    }
}
