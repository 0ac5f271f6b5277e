/*
 * Menu screen for government services. Each of the four rows starts MainListActivity or
 * SingleArticleActivity with an int "fid" extra and a fixed "title" extra. The title-bar back
 * button closes the screen.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.merchants.R;

public class GovernmentActivity extends Activity implements OnClickListener{
	/**
	 * Sent as the "fid" extra: PROCESS and PRICE go to MainListActivity, and COST and SERVICE go
	 * to SingleArticleActivity.
	 */
	private static final int PROCESS = 20;
	private static final int PRICE = 21;
	private static final int COST = 30;
	private static final int SERVICE = 31;
	
	private Context context;
	private ImageButton ibBack;
	private TextView tvTitleBar;
	private RelativeLayout rlProcess;
	private RelativeLayout rlPrice;
	private RelativeLayout rlCost;
	private RelativeLayout rlService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_government);
		context = this;
		findView();
		listener();
		init();
	}
	private void findView(){
		tvTitleBar = findViewById(R.id.title_bar_name);
		ibBack = findViewById(R.id.title_bar_back);
		rlProcess = findViewById(R.id.rl_process);
		rlPrice = findViewById(R.id.rl_price);
		rlCost = findViewById(R.id.rl_cost);
		rlService = findViewById(R.id.rl_service);
	}
	private void listener(){
		ibBack.setOnClickListener(this);
		rlProcess.setOnClickListener(this);
		rlPrice.setOnClickListener(this);
		rlCost.setOnClickListener(this);
		rlService.setOnClickListener(this);
	}
	private void init(){
		tvTitleBar.setText(getString(R.string.government_services));
	}
	@Override
	public void onClick(View v) {
		// A new Intent is built on every click, even for the back button, which only finishes and
		// never uses it.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.title_bar_back:
			finish();
			break;
		case R.id.rl_process:
			intent.setClass(context, MainListActivity.class);
			intent.putExtra("fid", PROCESS);
			// Each title is a fixed literal string rather than a string resource, so it does not
			// change with the device language.
			intent.putExtra("title", "办事流程");
			startActivity(intent);
			break;
		case R.id.rl_price:
			intent.setClass(context, MainListActivity.class);
			intent.putExtra("fid", PRICE);
			intent.putExtra("title", "政策支持");
			startActivity(intent);
			break;
		case R.id.rl_cost:
			intent.setClass(context, SingleArticleActivity.class);
			intent.putExtra("fid", COST);
			intent.putExtra("title", "投资成本");
			startActivity(intent);
			break;
		case R.id.rl_service:
			intent.setClass(context, SingleArticleActivity.class);
			intent.putExtra("fid", SERVICE);
			intent.putExtra("title", "服务配套");
			startActivity(intent);
			break;
		}
	}
}
