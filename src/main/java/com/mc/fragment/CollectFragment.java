/*
 * Lists the articles stored by DataBaseHelper and opens a tapped one in MainDetailActivity. load
 * reads every stored article into the list field and builds a SimpleAdapter from their titles and
 * dates. It runs when the view is created and again each time the fragment is shown after being
 * hidden, so articles saved or removed elsewhere appear. The click listener indexes that same list
 * field by row position.
 */
package com.mc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mc.activity.MainDetailActivity;
import com.mc.bean.CollectionBean;
import com.mc.merchants.R;
import com.mc.util.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The collect tab: every article saved by DataBaseHelper, read again each time the tab is shown.
 */
public class CollectFragment extends Fragment {

    private ListView listView;
    /**
     * Each load replaces this list. Rows are built from it in order, so a row's position is also
     * its index here.
     */
    private List<CollectionBean> list = new ArrayList<CollectionBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collect, container, false);
        listView = v.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectionBean collection = list.get(position);
                Intent intent = new Intent(getActivity(), MainDetailActivity.class);
                // The detail screen's title bar shows the collect string instead of a section
                // name. The extras carry the stored article itself.
                intent.putExtra("titleBar", getString(R.string.collect));
                intent.putExtra("id", collection.getId());
                intent.putExtra("title", collection.getTitle());
                intent.putExtra("content", collection.getContent());
                intent.putExtra("publishDate", collection.getDate());
                startActivity(intent);
            }
        });
        load();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment reloads it; hiding it leaves the list as it is.
        if (!hidden) {
            load();
        }
    }

    private void load() {
        list = new DataBaseHelper(getActivity()).getAllData();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (CollectionBean collection : list) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", collection.getTitle());
            row.put("date", collection.getDate());
            rows.add(row);
        }
        // A new adapter is built on each load instead of changing the old one. The map keys title
        // and date fill tv_title and tv_date of the row layout that ThemeAdapter also uses.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.item_main_list,
                new String[]{"title", "date"}, new int[]{R.id.tv_title, R.id.tv_date}));
    }
}
