/*
 * Shows one article fetched by the "fid" id from the launching Intent and lets the user add it to
 * or remove it from a local collection database. onCreate binds views, wires the back button, then
 * init sets the bar title, builds a Handler and sends the GET request. A successful response
 * stores the first parsed Theme in the theme field and sends a message. The handler then fills the
 * title and web view, creates the DataBaseHelper and CollectionBean, and only then attaches the
 * collect icon's listener, so dbHelper and collection exist before any collect click reaches
 * onClick.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.bean.CollectionBean;
import com.mc.bean.Theme;
import com.mc.merchants.R;
import com.mc.util.API;
import com.mc.myview.MyWebView;
import com.mc.util.DataBaseHelper;
import com.mc.util.Utils;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for both the back button and the collect icon.
 */
public class SingleArticleActivity extends Activity implements View.OnClickListener {

    private Context context;

    private TextView tvTitleBar;
    private ImageButton ibBack;

    private TextView tvTitle;
    private TextView tvDate;
    private MyWebView wvContent;

    private ImageView ivCollect;

    /**
     * Set in the network callback just before the handler message is sent; handleMessage reads it
     * to render the page and build the collection record.
     */
    private Theme theme;
    private Handler handler;

    /**
     * DAO
     */
    private DataBaseHelper dbHelper;
    /**
     * 记录实体类
     */
    private CollectionBean collection;
    /**
     * 是否收藏
     */
    private boolean isCollected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail);
        context = this;
        findView();
        listener();
        init();
    }

    private void findView() {
        tvTitleBar = findViewById(R.id.title_bar_name);
        ibBack = findViewById(R.id.title_bar_back);

        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        wvContent = findViewById(R.id.wv_content);

        ivCollect = findViewById(R.id.iv_collect);
    }

    private void listener() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            // Reached only after handleMessage has attached this listener to ivCollect.
            case R.id.iv_collect:
                if (isCollected) { // 如果之前是点过收藏的，就是要取消，收藏不用再点收藏了。
                    dbHelper.deleteData(collection);
                } else {// 如果没有没开始收藏，就要开始收藏，这时候我就要点一下收藏了
                    dbHelper.doRecord(collection);
                }
                // The state is re-read from the database rather than flipped locally, so the icon
                // and isCollected follow what deleteData or doRecord actually stored.
                updateCollectButton(); // 更新收藏按钮
                break;
            default:
                break;
        }
    }

    private void init() {
        Intent intent = getIntent();
        tvTitleBar.setText(intent.getStringExtra("title"));
        tvDate.setVisibility(View.GONE);
        // A Handler built with no looper argument binds to the thread running onCreate, so
        // handleMessage updates views on that thread. msg.what is not checked; any message
        // triggers the full render.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ivCollect.setOnClickListener(SingleArticleActivity.this);
                tvTitle.setText(theme.getTitle());
                // The inline style caps images at the web view width and keeps their aspect ratio;
                // with a null encoding argument, the charset in the MIME type tells the view how
                // to read the text.
                wvContent.loadData("<style>img{max-width:100%;" +
                        "height:auto;}</style>" + theme.getContent(), "text/html; charset=UTF-8", null);

                dbHelper = new DataBaseHelper(context);
                // Built from the fetched theme, with the publish date passed through
                // Utils.dateFormat; this one object is what the check, record and delete calls all
                // receive.
                collection = new CollectionBean(theme.getId(), theme.getTitle(),
                        Utils.dateFormat(theme.getPublishDate()), theme.getContent());

                updateCollectButton();
            }
        };
        // A missing "fid" extra requests id 0.
        HttpConn(intent.getIntExtra("fid", 0));
    }

    /**
     * 更新收藏按钮
     */
    private void updateCollectButton() {
        // Runs once on first render and after each click; the isCollected value it sets decides
        // whether the next tap deletes or records.
        isCollected = dbHelper.doCheckRecord(collection);
        if (isCollected) {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.collected));
        } else {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.not_collected));
        }
    }

    private void HttpConn(int fid) {
        HttpRequest httpRequest = new HttpRequest(context,
                new HttpRequestCallback<String>() {

                    @Override
                    public void onResult(String result) {
                        // A null result is treated as a network failure.
                        if (result == null) {
                            Toast.makeText(context,
                                    getString(R.string.http_failure),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                boolean success = json.getBoolean("success");
                                if (success) {
                                    Gson gson = Utils.gsonInit();
                                    String jsonStr = json.getString("themes");
                                    Type type = new TypeToken<List<Theme>>() {
                                    }.getType();
                                    List<Theme> templist = gson.fromJson(jsonStr, type);
                                    // Only the first theme is used; an empty list throws here and
                                    // lands in the catch, which shows the failure toast.
                                    theme = templist.get(0);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    Toast.makeText(context,
                                            json.getString("msg"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context,
                                        getString(R.string.http_failure),
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                });
        // The id is appended straight to the path, so fid 12 requests API.IP + API.THEMES + "12".
        httpRequest.get(API.IP + API.THEMES + fid, "", true);
    }
}
