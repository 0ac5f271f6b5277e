/*
 * Main screen with three tabs (home, collect, more), each a fragment in one container, plus a
 * title-bar button that opens the message list. init adds all three fragments once and then shows
 * home. Each tab click goes through showFragment, which hides every fragment, resets every tab's
 * look and then shows and highlights the chosen one. The activity also starts the image loader and
 * JPush push messaging, reports to JPush on resume and pause, and needs a second back press within
 * two seconds to exit.
 */
package com.mc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.mc.fragment.CollectFragment;
import com.mc.fragment.HomeFragment;
import com.mc.fragment.MoreFragment;
import com.mc.merchants.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends FragmentActivity implements OnClickListener{
	/**
	 * The "fid" passed when the message button opens MainListActivity.
	 */
	public static final int MSGFID = 33;
	
	public static final String MESSAGE_RECEIVED_ACTION = "com.mc.Merchants.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static handle to the latest created instance, so other code can reach this activity; cleared
	 * when that instance is destroyed.
	 */
	public static MainActivity instance;
	/**
	 * Set to true in onResume and false in onPause.
	 */
	public static boolean isForeground = false;

	private Context context;
	private ImageButton ibMessage;
	private TextView tvTitleBar;
	private LinearLayout llHome;
	private LinearLayout llCollect;
	private LinearLayout llMore;
	private View vHome;
	private View vCollect;
	private View vMore;
	private ImageView ivHome;
	private ImageView ivCollect;
	private ImageView ivMore;

	private FragmentManager manager;
	private FragmentTransaction transaction;

	private HomeFragment fgHome;
	private CollectFragment fgCollect;
	private MoreFragment fgMore;
	
	//定义再按一次退出变量和时间
    private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		context = this;
		// The banner, the town icons and the contact pictures load through this image loader.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		findView();
		listener();
		init();

		// JPush is set up with the application context after the views are ready; onResume and
		// onPause report to it later.
		JPushInterface.init(getApplicationContext());
	}
	@Override
	public void onBackPressed(){
		// Example: presses at t and t+1500 ms exit. A second press more than 2000 ms after the
		// first shows the hint again and restarts the window.
		if((System.currentTimeMillis() - exitTime) > 2000){
            Toast.makeText(context, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
	}
	/**
	 * Skips super, so the fragment manager saves no fragments. After recreation, init adds a fresh
	 * set instead of sitting beside restored copies.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
	private void findView(){
		tvTitleBar = findViewById(R.id.title_bar_name);
		llHome = findViewById(R.id.ll_home);
		llCollect = findViewById(R.id.ll_collect);
		llMore = findViewById(R.id.ll_more);
		vHome = findViewById(R.id.v_home);
		vCollect = findViewById(R.id.v_collect);
		vMore = findViewById(R.id.v_more);
		ivHome = findViewById(R.id.iv_home);
		ivCollect = findViewById(R.id.iv_collect);
		ivMore = findViewById(R.id.iv_more);
		ibMessage = findViewById(R.id.title_bar_right);
	}
	private void listener(){
		llHome.setOnClickListener(this);
		llCollect.setOnClickListener(this);
		llMore.setOnClickListener(this);
		ibMessage.setOnClickListener(this);
	}
	private void init(){
		tvTitleBar.setText(getString(R.string.app_name));
		manager = getSupportFragmentManager();
		// All three fragments are added once to the same container and hidden. Switching tabs
		// later only shows and hides them, so each fragment keeps its state across tab changes.
		transaction = manager.beginTransaction();

		fgHome = new HomeFragment();
		fgCollect = new CollectFragment();
		fgMore = new MoreFragment();

		transaction.add(R.id.ll_fragment, fgHome);
		transaction.add(R.id.ll_fragment, fgCollect);
		transaction.add(R.id.ll_fragment, fgMore);
		transaction.hide(fgHome);
		transaction.hide(fgCollect);
		transaction.hide(fgMore);

		transaction.commit();

		// The first tab shown is home, in a separate transaction from the one that added the
		// fragments.
		showFragment(R.id.ll_home);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_right:
			Intent intent = new Intent(context, MainListActivity.class);
			intent.putExtra("title", getString(R.string.message));
			intent.putExtra("fid", MSGFID);
			startActivity(intent);
			break;
		case R.id.ll_home:
			ibMessage.setVisibility(View.VISIBLE);
			showFragment(R.id.ll_home);
			break;
		case R.id.ll_collect:
			ibMessage.setVisibility(View.GONE);
			showFragment(R.id.ll_collect);
			break;
		case R.id.ll_more:
			ibMessage.setVisibility(View.GONE);
			showFragment(R.id.ll_more);	  						
			break;
		}	
	}

	/**
	 * Public, so callers outside this class can also switch tabs; it does not change the message
	 * button's visibility, which only onClick sets.
	 */
	public void showFragment(int id) {

		// A FragmentTransaction can be committed only once, so each switch starts a new one.
		transaction = manager.beginTransaction();

		// Every tab is reset to unselected before the switch highlights one; an id matching no tab
		// leaves all three fragments hidden.
		vHome.setBackgroundColor(getResources().getColor(R.color.tab_divider));
		vCollect.setBackgroundColor(getResources().getColor(R.color.tab_divider));
		vMore.setBackgroundColor(getResources().getColor(R.color.tab_divider));

		ivHome.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
		ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_unselected));
		ivMore.setImageDrawable(getResources().getDrawable(R.drawable.more_unselected));

		transaction.hide(fgHome);
		transaction.hide(fgCollect);
		transaction.hide(fgMore);

		switch (id) {
		case R.id.ll_home:
			tvTitleBar.setText(getString(R.string.app_name));

			vHome.setBackgroundColor(getResources().getColor(R.color.blue));
			ivHome.setImageDrawable(getResources().getDrawable(R.drawable.home_selected));
			transaction.show(fgHome);
			break;
		case R.id.ll_collect:
			tvTitleBar.setText(getString(R.string.collect));

			vCollect.setBackgroundColor(getResources().getColor(R.color.blue));
			ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_selected));
			transaction.show(fgCollect);
			break;
		case R.id.ll_more:
			tvTitleBar.setText(getString(R.string.more));

			vMore.setBackgroundColor(getResources().getColor(R.color.blue));
			ivMore.setImageDrawable(getResources().getDrawable(R.drawable.more_selected));
			transaction.show(fgMore);
			break;
		}
		transaction.commit();
	}
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		isForeground = true;
		super.onResume();
	}
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		isForeground = false;
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// The static handle is cleared only if it still points to this instance, so a newer
		// instance keeps its reference when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
