/*
 * Shows a paged list of consults fetched from the server, with pull-to-refresh in both directions.
 * Pulling down waits a second, resets to page 1 and replaces the list. Pulling up waits a second,
 * asks for the next page and appends it. The shared response callback fills the list and then
 * messages whichever one-shot handler a refresh set up. That handler keeps or rolls back pageNum
 * depending on whether the fetch succeeded. A tap on a row opens ConsultDetailActivity with that
 * consult's fields, and the right title button and the floating image both open
 * WriteConsultActivity.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.adapter.ConsultAdapter;
import com.mc.bean.Consult;
import com.mc.merchants.R;
import com.mc.util.API;
import com.mc.util.Utils;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsultActivity extends Activity implements View.OnClickListener {

	private Context context;
	private PullToRefreshListView listView;
	private ConsultAdapter adapter;
	/**
	 * Page last requested: set to 1 by a pull-down, incremented by a pull-up, and restored by the
	 * handlers when a request does not succeed.
	 */
	private int pageNum = 1;
	private TextView tvTitleBar;
	private TextView tvTitleRight;
	private ImageButton ibBack;
	private List<Consult> list;
	private ImageView ivGoConsult;
	/**
	 * Each one is non-null only while its refresh request is pending; the response callback
	 * messages it and it clears itself. The first load from init sets neither, so nothing is
	 * rolled back then.
	 */
	private Handler loadHandler;
	private Handler refreshHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		context = this;
		findView();
		listener();
		init();
	}

	private void findView() {
		tvTitleBar = findViewById(R.id.title_bar_name);
		tvTitleRight = findViewById(R.id.title_bar_right);
		ibBack = findViewById(R.id.title_bar_back);
		ivGoConsult = findViewById(R.id.iv_go_consult);
		listView = findViewById(R.id.listview);
	}

	private void listener() {
		tvTitleRight.setOnClickListener(this);
		ibBack.setOnClickListener(this);
		ivGoConsult.setOnClickListener(this);
	    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

	    	@Override
	   	 public void onPullDownToRefresh(
	   	     PullToRefreshBase<ListView> refreshView) {
	   	 new TopRefresh().execute();
	   }

	   @Override
	   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		   new BottomRefresh().execute();
	   }
	  });
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, ConsultDetailActivity.class);
				// Row positions from this list view are one higher than the index in list, so
				// position 1 reads list.get(0).
				intent.putExtra("title", list.get(position - 1).getTitle());
				intent.putExtra("content", list.get(position - 1).getContent());
				intent.putExtra("createTime", 
				        Utils.dateFormat(list.get(position - 1).getCreateTime()));
				intent.putExtra("replyContent", list.get(position - 1).getReplyContent());
				intent.putExtra("replyTime",
						Utils.dateFormat(list.get(position - 1).getReplyTime()));
				startActivity(intent);
			}
		});
	}

	private void init() {
		tvTitleBar.setText(getString(R.string.consult_service));
		tvTitleRight.setVisibility(View.VISIBLE);
		tvTitleRight.setText(getString(R.string.consult));
		list = new ArrayList<Consult>();
		adapter = new ConsultAdapter(context, list);
		// Both directions are enabled, so one listener handles both onPullDownToRefresh and
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		// The first load fetches page 1 and clears the list.
		HttpConn(pageNum, true);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_go_consult:
			intent.setClass(context, WriteConsultActivity.class);
			startActivity(intent);
			break;
		case R.id.title_bar_right:
			intent.setClass(context, WriteConsultActivity.class);
			startActivity(intent);
			break;
		case R.id.title_bar_back:
			finish();
			break;
		}
	}

	 private class TopRefresh extends AsyncTask<Void, Void, String> {

	        @Override
	        protected String doInBackground(Void... params) {
	            try {
	                // Runs on a background thread; onPostExecute then runs on the main thread,
	                // where the request is started.
	                Thread.sleep(1000);
	            } catch (InterruptedException e) {

	                e.printStackTrace();

	            }
	            return "";
	        }

	        @Override
	        protected void onPostExecute(String result) {
	        	// Kept for rollback, for example at page 3 a pull-down sets pageNum to 1, and if
	        	// that fetch fails the handler restores 3.
	        	final int pn = pageNum;
	        	pageNum = 1;
	        	refreshHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// what is 1 only when the server reported success, even if the page came
						// back empty.
						if (msg.what != 1) {
							pageNum = pn;
						}
						refreshHandler = null;
						System.out.println("pageNum:"+pageNum);
					}
					
				};
	        	HttpConn(pageNum, true);
	            super.onPostExecute(result);
	        }

	    }
	 
	    private class BottomRefresh extends AsyncTask<Void, Void, String> {

	        @Override
	        protected String doInBackground(Void... params) {
	            try {
	                Thread.sleep(1000);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	            return "";
	        }

	        @Override
	        protected void onPostExecute(String result) {
	        	// For example, page 2 becomes 3; if page 3 fails or is empty, the handler puts
	        	// pageNum back to 2, so the next pull-up asks for page 3 again.
	        	pageNum ++;
	        	loadHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what != 1) {
							pageNum --;
						}
						loadHandler = null;
						System.out.println("pageNum:"+pageNum);
					}
					
				};
				HttpConn(pageNum, false);
	            super.onPostExecute(result);
	        }

	    }

	/**
	 * The parameter shadows the field, so the request uses the value passed in, and the field is
	 * only changed by the refresh tasks and handlers.
	 */
	private void HttpConn(int pageNum, final boolean isClear) {
		HttpRequest httpRequest = new HttpRequest(context,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// The two messages keep different rules: refreshMsg marks a successful
						// reply, while loadMsg also needs a non-empty page.
						Message refreshMsg = new Message();
						Message loadMsg = new Message();
						// The spinner is stopped first, so it ends on every outcome, including
						// failure.
						listView.onRefreshComplete();
						if (result == null) {
                            Toast.makeText(context, getString(R.string.http_failure), 
                                Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								boolean success = json.getBoolean("success");
								if (success) {
									Gson gson = Utils.gsonInit();
									String jsonStr = json.getString("consults");
									Type type = new TypeToken<List<Consult>>() {
									}.getType();
									List<Consult> templist = gson.fromJson(
											jsonStr, type);
									refreshMsg.what = 1;
									if (templist.size() != 0) {
										loadMsg.what = 1;
									}
									// true replaces the list, as for the first load and pull-down;
									// false appends, as for pull-up.
									if (isClear) {
										list.clear();
									}
									list.addAll(templist);
									adapter.notifyDataSetChanged();
								} else {
									String msg = json.getString("msg");
									Toast.makeText(context, msg,
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Toast.makeText(context, getString(R.string.http_failure), 
								        Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
						// Messages go only to the handlers still pending; if both refreshes
						// overlap, both get their own message.
						if (loadHandler != null) {
							loadHandler.sendMessage(loadMsg);
						}
						if (refreshHandler != null) {
							refreshHandler.sendMessage(refreshMsg);
						}
					}

				});
		// For page 3 the parameter string is "pageNum=3".
		httpRequest.get(API.IP + API.CONSULTS, "pageNum=" + pageNum, true);
	}
}
