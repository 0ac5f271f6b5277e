/*
 * Shows a single consult from string extras in the launching intent: title, content, creation
 * time, reply and reply time. The two times arrive already formatted by the caller. The reply and
 * reply time show empty text when their extras are absent. The back button finishes the screen.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mc.merchants.R;

public class ConsultDetailActivity extends Activity {

	private TextView tvTitleBar;
	private ImageButton ibBack;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvDate;
	private TextView tvReply;
	private TextView tvReplyDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_detail);
		findView();
		listener();
		init();
	}

	private void findView() {
		tvTitleBar = findViewById(R.id.title_bar_name);
		ibBack = findViewById(R.id.title_bar_back);
		tvTitle = findViewById(R.id.tv_title);
		tvContent = findViewById(R.id.tv_content);
		tvDate = findViewById(R.id.tv_date);
		tvReply = findViewById(R.id.tv_reply_content);
		tvReplyDate = findViewById(R.id.tv_reply_date);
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
		tvTitleBar.setText(getString(R.string.consult_content));
		Intent intent = getIntent();
		if (intent == null) {

			System.out.println("你大爷你大爷");
		}
		// Every field is read as a string extra under the same key names ConsultActivity uses when
		// it starts this screen.
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String createTime = intent.getStringExtra("createTime");
		String replyContent = intent.getStringExtra("replyContent");
		String replyTime = intent.getStringExtra("replyTime");

		tvTitle.setText(title);
		tvContent.setText(content);
		tvDate.setText(createTime);
		// A consult with no reply yet gives a null extra, which is turned into empty text.
		if (replyContent == null) {
			tvReply.setText("");
		} else {
			tvReply.setText(replyContent);
		}

		// The reply time is treated the same way, so an unanswered consult shows blank reply
		// fields.
		if (replyTime == null) {
			tvReplyDate.setText("");
		} else {
			tvReplyDate.setText(replyTime);
		}
	}
}
