/*
 * Shows a title and an HTML body, both passed in the launching intent as the "title" and "content"
 * extras, with a back button that closes the screen.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mc.merchants.R;
import com.mc.myview.MyWebView;

public class CityDetailActivity extends Activity {

	private TextView tvTitleBar;
	private ImageButton ibBack;
	private MyWebView wvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_detail);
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

	private void init() {
		Intent intent = getIntent();
		tvTitleBar.setText(intent.getStringExtra("title"));
		// A missing "content" extra is concatenated as the text "null"; the style keeps images
		// within the view width.
		wvContent.loadData(
				"<style>img{max-width:100%;height:auto;}</style>"
						+ intent.getStringExtra("content"),
				"text/html; charset=UTF-8", null);
	}
}
