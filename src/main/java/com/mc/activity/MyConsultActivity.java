/*
 * Lists the consultations tied to this device and opens one in ConsultDetailActivity on tap.
 * HttpConn reads the device token from the RegId preferences and requests API.IP + API.MY_CONSULTS
 * with it as deviceToken. It then copies the parsed consults array into list, which ConsultAdapter
 * displays. Pulling down runs TopRefresh, which sleeps one second in the background and then calls
 * HttpConn on the main thread. The image for starting a new consultation is hidden on this screen.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class MyConsultActivity extends Activity {
	private Context context;
	private TextView tvTitleBar;
	private ImageButton ibBack;
	private ImageView ivGoConsult;
	private PullToRefreshListView listView;
	
	private List<Consult> list;
	private ConsultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		context=this;
		findView();
		listener();
		init();
	}

	private void findView() {
		tvTitleBar=findViewById(R.id.title_bar_name);
		ibBack=findViewById(R.id.title_bar_back);
		ivGoConsult=findViewById(R.id.iv_go_consult);
		listView=findViewById(R.id.listview);
	}

	private void listener() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new TopRefresh().execute();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context, ConsultDetailActivity.class);
				// position is one ahead of the list index, so position-1 selects the tapped
				// consultation; all extras come from that entry.
				intent.putExtra("title", list.get(position-1).getTitle());
				intent.putExtra("content", list.get(position-1).getContent());
				// Both times pass through Utils.dateFormat, so the detail screen gets display text
				// rather than raw values.
				intent.putExtra("createTime", Utils.dateFormat(list.get(position-1).getCreateTime()));
				intent.putExtra("replyContent", list.get(position-1).getReplyContent());
				intent.putExtra("replyTime", Utils.dateFormat(list.get(position-1).getReplyTime()));
				startActivity(intent);
			}
		});
	}

	private void init() {
		tvTitleBar.setText(getString(R.string.consult_service));
		// Only the list is used here; the new-consultation image stays hidden.
		ivGoConsult.setVisibility(View.GONE);
		
		list=new ArrayList<Consult>();
		adapter=new ConsultAdapter(context, list);
		
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);  //单方向下拉刷新
		listView.setAdapter(adapter);

		HttpConn();
	}

	private void HttpConn() {
		HttpRequest httpRequest=new HttpRequest(context, new HttpRequestCallback<String>() {
			public void onResult(String result) {
				// Ends the pull-to-refresh animation first, whatever the result.
				listView.onRefreshComplete();
				if(result==null){
					Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
				}else{
					try {
						JSONObject json=new JSONObject(result);
						boolean success=json.getBoolean("success");
						if(success){
							Gson gson=Utils.gsonInit();
							String jsonStr=json.getString("consults");
							Type type=new TypeToken<List<Consult>>(){}.getType();
							List<Consult> templist=gson.fromJson(jsonStr, type);
							// The fetched entries replace the old ones inside the adapter's own
							// list.
							list.clear();
							list.addAll(templist);
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e) {
						// A parse error or missing field is reported like a failed request.
						Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		// Reads key RegId from the private preferences file of the same name; when no token is
		// saved, the fixed fallback string is sent instead.
		SharedPreferences sp=getSharedPreferences("RegId", MODE_PRIVATE);
		String deviceToken=sp.getString("RegId", "你大爷");
		// The token is sent as a single deviceToken parameter, so a saved token abc gives
		// deviceToken=abc.
		httpRequest.get(API.IP + API.MY_CONSULTS, "deviceToken="+deviceToken, true);
	}
	
	private class TopRefresh extends AsyncTask<Void, Void, String>{
		protected String doInBackground(Void... params) {
			try {
				// Sleeps 1000 ms off the main thread; onPostExecute then reloads the list.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			HttpConn();
		}
	}

}
