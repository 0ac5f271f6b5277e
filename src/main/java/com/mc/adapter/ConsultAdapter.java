package com.mc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mc.bean.Consult;
import com.mc.merchants.R;
import com.mc.util.Utils;

import java.util.List;

/**
 * Rows of a consult list: question title, question and the day it was asked.
 * The list stays the caller's: it changes it and calls notifyDataSetChanged.
 */
public class ConsultAdapter extends ArrayAdapter<Consult> {

    public ConsultAdapter(Context context, List<Consult> list) {
        super(context, R.layout.item_reply_list, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView is the only case that inflates a row; otherwise the recycled row is
        // refilled. attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_reply_list, parent, false);
        }
        // A null create time gives a null date string, which the TextView shows as empty.
        Consult consult = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(consult.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(consult.getContent());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(Utils.dateFormat(consult.getCreateTime()));
        return convertView;
    }
}
