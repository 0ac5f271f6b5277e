/*
 * Shows a city-choice screen with two entries, each made of an image and a text. Tapping either
 * part of an entry opens OverviewActivity with a "city" extra of 4 or 5. onClick handles all five
 * views by dispatching on the view id, and the back button finishes the screen. Both images get a
 * height scaled to the screen width.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.merchants.R;

public class CityActivity extends Activity implements View.OnClickListener {

	private Context context;
	private TextView tvTitleBar;
	private ImageButton ibBack;
	private TextView tvTaicang;
	private TextView tvLiuhe;
	private ImageView ivTaicang;
	private ImageView ivLiuhe;
	private WindowManager manager;
	/**
	 * Sent as the "city" extra to OverviewActivity to choose which overview it shows.
	 */
	public static final int TAICANG = 4;
	public static final int LIUHE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		context = this;
		findView();
		listener();
		init();
	}

	private void findView() {
		ibBack = findViewById(R.id.title_bar_back);
		tvTitleBar = findViewById(R.id.title_bar_name);
		tvTaicang = findViewById(R.id.tv_detail_taicang);
		tvLiuhe = findViewById(R.id.tv_detail_liuhe);
		ivTaicang = findViewById(R.id.iv_taicang);
		ivLiuhe = findViewById(R.id.iv_liuhe);
	}

	private void listener() {
		ibBack.setOnClickListener(this);
		tvTaicang.setOnClickListener(this);
		tvLiuhe.setOnClickListener(this);
		ivTaicang.setOnClickListener(this);
		ivLiuhe.setOnClickListener(this);
	}

	private void init() {
		tvTitleBar.setText(getString(R.string.overview_city));
		manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 图片高度为屏幕宽度的 6/11
		int height = (manager.getDefaultDisplay().getWidth() / 11) * 6;
		// The cast requires the image's parent to be a LinearLayout.
		LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) ivTaicang
				.getLayoutParams();
		// The params object is changed in place during onCreate, before the first layout pass, so
		// the new height is used when the view is measured.
		para1.height = height;
		LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) ivLiuhe
				.getLayoutParams();
		para2.height = height;
	}

	@Override
	public void onClick(View v) {
		// One intent serves every case; the image and the text for a city start the same screen
		// with the same extra.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_taicang:
			intent.setClass(context, OverviewActivity.class);
			intent.putExtra("city", TAICANG);
			startActivity(intent);
			break;
		case R.id.tv_detail_taicang:
			intent.setClass(context, OverviewActivity.class);
			intent.putExtra("city", TAICANG);
			startActivity(intent);
			break;
		case R.id.iv_liuhe:
			intent.setClass(context, OverviewActivity.class);
			intent.putExtra("city", LIUHE);
			startActivity(intent);
			break;
		case R.id.tv_detail_liuhe:
			intent.setClass(context, OverviewActivity.class);
			intent.putExtra("city", LIUHE);
			startActivity(intent);
			break;
		case R.id.title_bar_back:
			finish();
			break;

		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
