package com.mc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mc.bean.Consult;
import com.mc.merchants.R;
import com.mc.util.Utils;

import java.util.List;

/**
 * Rows of a consult list: question title, question and the day it was asked.
 */
public class ConsultAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Consult> list;

    public ConsultAdapter(Context context, List<Consult> list) {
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
            convertView = inflater.inflate(R.layout.item_reply_list, parent, false);
        }
        Consult consult = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(consult.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(consult.getContent());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(Utils.dateFormat(consult.getCreateTime()));
        return convertView;
    }
}
