package com.mc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mc.bean.Theme;
import com.mc.merchants.R;
import com.mc.util.Utils;

import java.util.List;

/**
 * Rows of an article list: title and publish day.
 */
public class ThemeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Theme> list;

    public ThemeAdapter(Context context, List<Theme> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_list, parent, false);
        }
        Theme theme = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(theme.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(Utils.dateFormat(theme.getPublishDate()));
        return convertView;
    }
}
