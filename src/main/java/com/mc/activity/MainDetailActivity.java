/*
 * Shows one article handed over in intent extras: the title goes in the title bar and heading, and
 * the HTML body goes in a web view, while the date is set but kept hidden. onCreate must run
 * findView, listener and init in that order, since init writes to the views. Unless fid equals
 * MainActivity.MSGFID, the collect button toggles the article's record through DataBaseHelper.
 * After each change, updateCollectButton re-reads that record so the icon and isCollected follow
 * the stored state.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.bean.CollectionBean;
import com.mc.merchants.R;
import com.mc.myview.MyWebView;
import com.mc.util.DataBaseHelper;

public class MainDetailActivity extends Activity implements View.OnClickListener{
	private Context context;
	private TextView tvTitleBar,tvTitle,tvDate;
	private ImageButton ibBack;
	private MyWebView wvContent;
	private ImageView ivCollect;
	
	private String id="",title="",date="",content="";	//用于收藏
	private CollectionBean collection;
	private DataBaseHelper dbHelper;
	/**
	 * Last answer from doCheckRecord; onClick chooses delete or insert from it.
	 */
	private boolean isCollected;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_detail);
		context=this;
		findView();
		listener();
		init();
	}

	private void findView() {
		tvTitleBar=findViewById(R.id.title_bar_name);
		ibBack=findViewById(R.id.title_bar_back);
		tvTitle=findViewById(R.id.tv_title);
		tvDate=findViewById(R.id.tv_date);
		wvContent=findViewById(R.id.wv_content);
		ivCollect=findViewById(R.id.iv_collect);
	}

	private void listener() {
		ibBack.setOnClickListener(this);
		ivCollect.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			finish();
			break;
		case R.id.iv_collect:
			if(isCollected){
				dbHelper.deleteData(collection);
			}else{
				dbHelper.doRecord(collection);
			}
			// Re-query instead of flipping the flag, so the icon matches what the database now
			// holds.
			updateCollectButton(); 
			
			break;
		}
	}

	private void init() {
		Intent intent=getIntent();
		tvTitleBar.setText(intent.getStringExtra("titleBar"));
		int fid=intent.getIntExtra("fid", 0);
		
		id=intent.getStringExtra("id");
		title=intent.getStringExtra("title");
		date=intent.getStringExtra("publishDate");
		content=intent.getStringExtra("content");
		
		tvTitle.setText(title);
		tvDate.setText(date);
		tvDate.setVisibility(View.GONE);

		// The style prefix caps images at the view width and scales their height to keep the
		// ratio.
		wvContent.loadData("<style>img{max-width:100%;height:auto;}</style>" + content,
				"text/html; charset=UTF-8", null);
		if(fid==MainActivity.MSGFID){
			// dbHelper and collection stay null in this branch; hiding the button keeps onClick
			// from reaching them.
			ivCollect.setVisibility(View.GONE);
		}else{
			dbHelper=new DataBaseHelper(context);
			collection= new CollectionBean(id, title, date, content);
			updateCollectButton();
		}
	}
	
	private void updateCollectButton(){
		isCollected = dbHelper.doCheckRecord(collection);
		if(isCollected){
			ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.collected));
		}else{
			ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.not_collected));
		}
	}

}
