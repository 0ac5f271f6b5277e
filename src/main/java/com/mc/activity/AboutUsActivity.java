/*
 * Loads one text page from the server and shows it with its title. An int "type" extra from the
 * launching intent picks the page. For 26 or 27, that number is added to the request path. The
 * network callback parses the JSON reply, keeps the first theme and signals the handler. The
 * handler, on the main thread, sets the title bar and renders the content as HTML in the WebView.
 * Failures show a toast, and any other type value sends no request, leaving the page blank.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.bean.Theme;
import com.mc.merchants.R;
import com.mc.util.API;
import com.mc.util.Utils;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AboutUsActivity extends Activity {

	private Context context;
	private TextView tvTitleBar;
	private ImageButton ibBack;
	private WebView wvContent;
	/**
	 * Written by the network callback before the message is sent, and read by the handler only
	 * after that message arrives.
	 */
	private Theme theme;

	/**
	 * These values are both the expected "type" extra and the id appended to the themes request
	 * path.
	 */
	public static final int ABOUT_US = 26;
	public static final int SOFTWARE_INTRODUCTION = 27;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_detail);
		context = this;
		findView();
		listener();
		init();
	}

	private void findView() {
		tvTitleBar = findViewById(R.id.title_bar_name);
		ibBack = findViewById(R.id.title_bar_back);
		wvContent = findViewById(R.id.wv_content);
	}

	private void listener() {
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 从公司简介、软件介绍处获取数据 1、根据标记判断当前要获取什么样的数据
	 * 2、从intent中获取由调用当前activity传递的数据
	 */
	private void init() {
		// The default 0 matches neither constant, so a caller that omits the extra gets no request
		// at all.
		int type = getIntent().getIntExtra("type", 0);
		if (type == ABOUT_US) {
			HttpConn(ABOUT_US);
		} else if (type == SOFTWARE_INTRODUCTION) {
			HttpConn(SOFTWARE_INTRODUCTION);
		}
	}

	private void HttpConn(int fid) {
		HttpRequest httpRequest = new HttpRequest(context,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// A null result is treated as a network failure.
						if (result == null) {
						    Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT)
							    .show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								boolean success = json.getBoolean("success");
								if (success) {
									Gson gson = Utils.gsonInit();
									String jsonStr = json.getString("themes");
									Type type = new TypeToken<List<Theme>>() {
									}.getType();
									List<Theme> templist = gson.fromJson(
											jsonStr, type);
									// Only the first theme is shown; an empty "themes" array makes
									// get(0) throw, which the catch below reports with the failure
									// toast.
									theme = templist.get(0);
									// Views are not touched here; the update is handed to the
									// handler, keyed by what == 1.
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									String msg = json.getString("msg");
									Toast.makeText(context, msg,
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
		// For fid 26 the URL is API.IP + API.THEMES + "26", sent with an empty parameter string.
		httpRequest.get(API.IP + API.THEMES + fid, "", true);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage can update views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				tvTitleBar.setText(theme.getTitle());
				// The prepended style caps images at the view width and keeps their proportions.
				wvContent.loadData(
						"<style>img{max-width:100%;height:auto;}</style>"
								+ theme.getContent(),
						"text/html; charset=UTF-8", null);
			}
		}

	};
}
