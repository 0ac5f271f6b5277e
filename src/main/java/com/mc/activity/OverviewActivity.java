/*
 * Shows a city overview page with links to four topic pages. init reads the city id, starts
 * httpConn and adjusts labels per city. The request callback appends the returned themes to list
 * and posts a what=1 message to handler. handleMessage sorts the themes into the five topic fields
 * by title, makes each row clickable only if its topic was found, and fills the heading, icon and
 * web view from the overview theme. onClick then passes the chosen theme's title and content to
 * CityDetailActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.bean.Theme;
import com.mc.merchants.R;
import com.mc.util.API;
import com.mc.myview.MyWebView;
import com.mc.util.Utils;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OverviewActivity extends Activity implements View.OnClickListener{
	private Context context;
	private TextView tvTitleBar,tvTitle;
	private ImageButton ibBack;
	private MyWebView wvContent;
	private RelativeLayout rlEconomic,rlGeography,rlHuman,rlLife;
	private TextView tvEconomic,tvEconomicEn;
	private View vLifeDivider;
	private ImageView ivOverview;
	
	/**
	 * Set only by handleMessage; each stays null until a theme with the matching title arrives.
	 */
	private Theme overview,economic,geography,human,life;

	private List<Theme> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overview);
		context=this;
		findView();
		listener();
		init();
	}

	private void findView() {
		tvTitleBar=findViewById(R.id.title_bar_name);
		ibBack=findViewById(R.id.title_bar_back);
		wvContent=findViewById(R.id.wv_content);
		tvTitle=findViewById(R.id.tv_overview_title);
		rlEconomic=findViewById(R.id.rl_economic);
		rlGeography=findViewById(R.id.rl_geography);
		rlHuman=findViewById(R.id.rl_human);
		tvEconomic=findViewById(R.id.tv1);
		tvEconomicEn=findViewById(R.id.tv1_en);
		ivOverview=findViewById(R.id.iv_overview);
		rlLife=findViewById(R.id.rl_life);
		vLifeDivider=findViewById(R.id.view);
	}

	private void listener() {
		ibBack.setOnClickListener(this);
		rlEconomic.setOnClickListener(this);
		rlGeography.setOnClickListener(this);
		rlHuman.setOnClickListener(this);
		rlLife.setOnClickListener(this);
	}

	private void init() {
		list=new ArrayList<Theme>();
		// Must follow listener(), because setOnClickListener makes a view clickable again; this
		// keeps taps from reaching null topics before data arrives.
		rlEconomic.setClickable(false);
		rlGeography.setClickable(false);
		rlHuman.setClickable(false);
		rlLife.setClickable(false);
		
		Intent intent=getIntent();
		int city=intent.getIntExtra("city", 0);
		httpConn(city);
		// For TAICANG the economic row gets its own labels, and the life row and its divider are
		// hidden; LIUHE only relabels; other ids keep the layout text.
		if(city==CityActivity.TAICANG){
			tvEconomic.setText(getString(R.string.taicang_economic));
			tvEconomicEn.setText(getString(R.string.taicang_economic_en));
			rlLife.setVisibility(View.GONE);
			vLifeDivider.setVisibility(View.GONE);
		}
		else if(city==CityActivity.LIUHE){
			tvEconomic.setText(getString(R.string.liuhe_economic));
			tvEconomicEn.setText(getString(R.string.liuhe_economic_en));
		}
	}

	public void onClick(View v) {
		// One intent serves every row; only the chosen theme's title and content are added.
		Intent intent=new Intent(context, CityDetailActivity.class);
		switch(v.getId()){
			case R.id.rl_economic:
				intent.putExtra("title", economic.getTitle());
				intent.putExtra("content", economic.getContent());
				startActivity(intent);
				break;
			case R.id.rl_geography:
				intent.putExtra("title", geography.getTitle());
				intent.putExtra("content", geography.getContent());
				startActivity(intent);
				break;
			case R.id.rl_human:
				intent.putExtra("title", human.getTitle());
				intent.putExtra("content", human.getContent());
				startActivity(intent);
				break;
			case R.id.rl_life:
				intent.putExtra("title", life.getTitle());
				intent.putExtra("content", life.getContent());
				startActivity(intent);
				break;
			case R.id.title_bar_back:
				finish();
				break;
		}
	}

	private void httpConn(int city) {
		HttpRequest httpRequest=new HttpRequest(context, new HttpRequestCallback<String>() {
			public void onResult(String result) {
				if(result==null){
					Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
				}else{
					try {
						JSONObject json=new JSONObject(result);
						boolean success=json.getBoolean("success");
						if(success){
							Gson gson=Utils.gsonInit();
							String jsonStr=json.getString("themes");
							Type type=new TypeToken<List<Theme>>(){}.getType();
							List<Theme> templist=gson.fromJson(jsonStr, type);
							// Appended rather than replaced; httpConn is called only from init.
							list.addAll(templist);
							Message msg=new Message();
							// The view updates are handed to handler, whose handleMessage acts
							// only on what == 1.
							msg.what=1;
							handler.sendMessage(msg);
						}else{
							Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e) {
						Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// The city id is the last path segment, so city 3 requests API.IP + API.THEMES + "3".
		httpRequest.get(API.IP + API.THEMES + city, "", true);
	}

	/**
	 * Created on the main thread with the default looper, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler=new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				for(int i=0;i<list.size();i++){
					// The first two matches ignore the title's first two characters and compare
					// the rest; the other three need the whole title to match. A later theme with
					// a matching title overwrites an earlier one.
					if(list.get(i).getTitle().substring(2).equals("概况")) overview=list.get(i);
					if(list.get(i).getTitle().substring(2).equals("经济")) economic=list.get(i);
					if(list.get(i).getTitle().equals("区位优势")) geography=list.get(i);
					if(list.get(i).getTitle().equals("人文环境")) human=list.get(i);
					if(list.get(i).getTitle().equals("生活配套")) life=list.get(i);
				}
				// A row opens only when the answer holds its topic.
				rlEconomic.setClickable(economic != null);
				rlGeography.setClickable(geography != null);
				rlHuman.setClickable(human != null);
				rlLife.setClickable(life != null);

				// The icon is loaded only for a non-empty path, joined to API.IP with a slash.
				if(overview.getIcon().length()!=0)
					ImageLoader.getInstance().displayImage(API.IP + "/" + overview.getIcon(), ivOverview);
				// The overview title fills both the title bar and the page heading.
				tvTitleBar.setText(overview.getTitle());
				tvTitle.setText(overview.getTitle());
				wvContent.loadData("<style>img{max-width:100%;height:auto;}</style>" + overview.getContent(),
						"text/html; charset=UTF-8", null);
			}
		}
	};
}
