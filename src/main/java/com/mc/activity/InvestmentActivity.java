/*
 * Menu screen for the investment environment. Each of the five rows starts MainListActivity or
 * SingleArticleActivity with an int "fid" extra and a fixed "title" extra, and the title-bar back
 * button closes the screen. The constants below are the only place the fid values are set.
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

public class InvestmentActivity extends Activity implements OnClickListener{
	/**
	 * Sent as the "fid" extra: TOWNSHIP, INDUSTRIAL and AGRICULTURE open SingleArticleActivity,
	 * while RESORT and COMPANY open MainListActivity. The two targets read the same extra names.
	 */
	private static final int TOWNSHIP = 6;
	private static final int RESORT = 15;
	private static final int INDUSTRIAL = 16;
	private static final int AGRICULTURE = 17;
	private static final int COMPANY = 19;
	
	private Context context;
	private ImageButton ibBack;
	private TextView tvTitleBar;
	private RelativeLayout rlTownship;
	private RelativeLayout rlResort;
	private RelativeLayout rlIndustrial;
	private RelativeLayout rlAgriculture;
	private RelativeLayout rlCompany;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investment);
		context = this;
		findView();
		listener();
		init();
	}
	
	private void findView(){	
		tvTitleBar = findViewById(R.id.title_bar_name);
		ibBack = findViewById(R.id.title_bar_back);
		rlTownship = findViewById(R.id.rl_township);
		rlResort = findViewById(R.id.rl_resort);
		rlIndustrial = findViewById(R.id.rl_industrial_zone);
		rlAgriculture = findViewById(R.id.rl_agricultural_park);
		rlCompany = findViewById(R.id.rl_company_profile);
	}
	private void listener(){
		ibBack.setOnClickListener(this);
		rlTownship.setOnClickListener(this);
		rlResort.setOnClickListener(this);
		rlIndustrial.setOnClickListener(this);
		rlAgriculture.setOnClickListener(this);
		rlCompany.setOnClickListener(this);
	}
	private void init(){
		tvTitleBar.setText(getString(R.string.investment_environment));
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built on every click, including the back button, which finishes without
		// using it.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.title_bar_back:
			finish();
			break;
		case R.id.rl_township:
			intent.setClass(context, SingleArticleActivity.class);
			intent.putExtra("fid", TOWNSHIP);
			// The titles are fixed literal strings passed as extras, not string resources, so they
			// do not follow the device language.
			intent.putExtra("title", "镇区");
			startActivity(intent);
			break;
		case R.id.rl_resort:
			// This row and the company row open MainListActivity; the other rows open
			// SingleArticleActivity with the same extras.
			intent.setClass(context, MainListActivity.class);
			intent.putExtra("fid", RESORT);
			intent.putExtra("title", "度假区");
			startActivity(intent);
			break;
		case R.id.rl_industrial_zone:
			intent.setClass(context, SingleArticleActivity.class);
			intent.putExtra("fid", INDUSTRIAL);
			intent.putExtra("title", "工业区");
			startActivity(intent);
			break;
		case R.id.rl_agricultural_park:
			intent.setClass(context, SingleArticleActivity.class);
			intent.putExtra("fid", AGRICULTURE);
			intent.putExtra("title", "农业园区");
			startActivity(intent);
			break;
		case R.id.rl_company_profile:
			intent.setClass(context, MainListActivity.class);
			intent.putExtra("fid", COMPANY);
			intent.putExtra("title", "企业介绍");
			startActivity(intent);
			break;
		}
	}
}
