/*
 * Collects a company name, contact person, phone, email and up to two pictures, then posts them to
 * the server's company endpoint. Pictures come from the gallery or the camera through
 * onActivityResult, which puts each new URI into the first free of two slots (uri1, then uri2) and
 * uploads it at once. The upload callback passes the returned server URL to the handler, which
 * stores it in url1 or url2 and shows the picture. Deleting picture 1 moves picture 2 down, so
 * slot 1 is filled whenever slot 2 is. submit joins the stored URLs into one comma-separated field
 * and sends it with the typed fields.
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.merchants.R;
import com.mc.util.API;
import com.mc.util.ParseURIUtil;
import com.mc.util.Utils;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

public class ContactActivity extends Activity implements OnClickListener{

	private Context context;
	private ImageButton ibBack;
	private LinearLayout llLocal;
	private LinearLayout llPhoto;
	private TextView tvTitleBar;
	private EditText etCompany;
	private EditText etName;
	private EditText etPhone;
	private EditText etEmail;
	private ImageView ivPic1;
	private ImageView ivPic2;
	private ImageView ivDelete1;
	private ImageView ivDelete2;
	private ImageView ivContactMe;

	/**
	 * Local URIs of the picked pictures; uri2 is set only while uri1 is set, and the pick buttons
	 * refuse a third picture once both are set.
	 */
	private Uri uri1;
	private Uri uri2;
	/**
	 * Server URLs returned by the uploads, each paired with the URI of the same number; a URL
	 * stays null until the handler gets its upload's result, so a slot can hold a URI without a
	 * URL.
	 */
	private String url1,url2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		context = this;
		findView();
		listener();
		init();
	}

	private void findView(){
		tvTitleBar = findViewById(R.id.title_bar_name);
		ibBack = findViewById(R.id.title_bar_back);
		etCompany = findViewById(R.id.et_company);
		etName = findViewById(R.id.et_name);
		etPhone = findViewById(R.id.et_phone);
		etEmail = findViewById(R.id.et_email);
		ivPic1 = findViewById(R.id.iv_pic1);
		ivPic2 = findViewById(R.id.iv_pic2);
		ivDelete1 = findViewById(R.id.iv_delete1);
		ivDelete2 = findViewById(R.id.iv_delete2);
		ivContactMe = findViewById(R.id.iv_contact_me);
		llLocal = findViewById(R.id.ll_local);
		llPhoto = findViewById(R.id.ll_photo);
	}
	private void listener(){
		ibBack.setOnClickListener(this);
		llLocal.setOnClickListener(this);
		llPhoto.setOnClickListener(this);
		ivContactMe.setOnClickListener(this);
		ivDelete1.setOnClickListener(this);
		ivDelete2.setOnClickListener(this);
	}
	private void init(){
		tvTitleBar.setText(getString(R.string.contact_you));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_back:
			finish();
			break;
		case R.id.ll_local:
			// With both slots taken, a toast is shown instead of opening the gallery; the camera
			// case below applies the same limit.
			if(uri1 != null && uri2 != null){
				Toast.makeText(context, getString(R.string.pic_error), Toast.LENGTH_SHORT).show();
			}else{
				Intent getImageFromAlbum = new Intent(Intent.ACTION_PICK);
				getImageFromAlbum.setType("image/*"); 
				// The camera uses the same request code 0; onActivityResult tells the two paths
				// apart only by whether the result carries a data URI.
				startActivityForResult(getImageFromAlbum, 0);
			}
			break;
		case R.id.ll_photo:
			if(uri1 != null && uri2 != null){
				Toast.makeText(context, getString(R.string.pic_error), Toast.LENGTH_SHORT).show();
			}else{
				// Without an output URI this capture returns a small Bitmap in the extras rather
				// than a URI; onActivityResult turns that Bitmap into a URI.
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(getImageByCamera, 0);
			}
			break;
		case R.id.iv_contact_me:
			submit();
			break;
		case R.id.iv_delete1:
			if(uri1 != null && uri2 != null){
				// With two pictures, deleting picture 1 moves picture 2 and its URL into slot 1,
				// so slot 1 stays filled whenever slot 2 is.
				url1 = url2;
				url2 = null;
				
				uri1 = uri2;
				uri2 = null;
				
				ImageLoader.getInstance().displayImage(uri1.toString(), ivPic1);
				ivPic2.setImageDrawable(null);
				// Slot 1 shows a delete button only if slot 2 had one, so a moved picture whose
				// upload is still pending keeps its button hidden.
				ivDelete1.setVisibility(ivDelete2.getVisibility());
				ivDelete2.setVisibility(View.GONE);
			}else if(uri1 != null && uri2 == null){
				// With one picture, only slot 1 is cleared; with none, the tap does nothing.
				url1 = null;
				uri1 = null;
				ivPic1.setImageDrawable(null);
				ivDelete1.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_delete2:
			if(uri2 != null){
				url2 = null;
				uri2 = null;
				ivPic2.setImageDrawable(null);
				ivDelete2.setVisibility(View.GONE);
			}
			break;
		}
	}
	private void submit(){
		// imageURL stays empty when no upload has returned a URL.
		String company,name,phone,email,imageURL="";
		
		company = etCompany.getText().toString();
		name = etName.getText().toString();
		phone = etPhone.getText().toString();
		email = etEmail.getText().toString();

		// Example: url1 "a" and url2 "b" give "a,b". If only url2 is set because picture 1 is
		// still uploading, neither branch matches and imageURL stays empty.
		if(url1 != null && url2 == null){
			imageURL = url1;
		}else if(url1 != null && url2 != null){
			imageURL = url1 + "," + url2;
		}

		// Checks run in field order and stop at the first failure, so each tap shows at most one
		// hint toast.
		if(company.length() == 0){
			Toast.makeText(context, getString(R.string.hint_company), Toast.LENGTH_SHORT).show();
		}else if(name.length() == 0){
			Toast.makeText(context, getString(R.string.hint_name), Toast.LENGTH_SHORT).show();
		}else if(phone.length() == 0){
			Toast.makeText(context, getString(R.string.hint_phone), Toast.LENGTH_SHORT).show();
		}else if(email.length() == 0){
			Toast.makeText(context, getString(R.string.hint_email), Toast.LENGTH_SHORT).show();
		}else if(phone.length() == 8 || phone.length() == 11){
			if(Utils.checkEmail(email)){
				// The button stays disabled until the response arrives, which stops repeated taps
				// from sending duplicate submissions; onResult enables it again on every outcome.
				ivContactMe.setClickable(false);
				HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

					@Override
					public void onResult(String str) {
						ivContactMe.setClickable(true);
						
						if(str == null){
							Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
						}else{
							// A malformed body, or a missing success or msg key, throws
							// JSONException and ends in the catch as a generic failure toast.
							try{
								JSONObject jsonObject = new JSONObject(str);
								boolean success = jsonObject.getBoolean("success");
								if(success){
									Toast.makeText(context, getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
									finish();
								}else{
									Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							}catch(Exception e){
								Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
					
				});
				// Keys and values match by position: the company goes under "name" and the contact
				// person under "contactor".
				String[] keyParams = new String[]{"name","contactor","imageURL","tel","email"};
				Object[] valueParams = new Object[]{company,name,imageURL,phone,email};
				
				httpRequest.postForString(API.IP + API.COMPANY, keyParams, valueParams, true);
			}else{
				Toast.makeText(context, getString(R.string.email_error), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Uri uri = data.getData();

			// 获取到的图片路径
			File file = null;
			// A result without a data URI is treated as a camera capture: the Bitmap in the "data"
			// extra is saved to MediaStore to get a content URI that ParseURIUtil can resolve to a
			// file.
			if (uri == null) {
				Bundle bundle = data.getExtras();
				Bitmap bm = (Bitmap) bundle.get("data");
				uri = Uri.parse(MediaStore.Images.Media.insertImage(
						context.getContentResolver(), bm, null, null));
			}
			
			// Fills the first free slot; with both slots full, nothing is stored or uploaded. The
			// URI is stored before the upload starts, so the handler and freeSlot can match the
			// response to its slot.
			if(uri1 == null && uri2 == null){
				uri1 = uri;
				file = new File(ParseURIUtil.getImageAbsolutePath(this, uri1));
				
				uploadPic(file, uri1);
			}else if(uri1 != null && uri2 == null){
				uri2 = uri;
				file = new File(ParseURIUtil.getImageAbsolutePath(this, uri2));
				
				uploadPic(file, uri2);
			}
		}
	}
	
	/**
	 * Uploads one picture. On success it passes the server URL and the picture's URI to the handler
	 * with what = 1, and the handler fills the slot that holds that URI. On failure that slot is
	 * freed as if its picture were deleted.
	 */
	private void uploadPic(File file, final Uri uri){
		HttpRequest httpRequest = new HttpRequest(context, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String str) {
				if(str == null){
					Toast.makeText(context, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
					freeSlot(uri);
				}else{
					try{
						JSONObject jsonObject = new JSONObject(str);
						boolean success = jsonObject.getBoolean("success");
						if(success){
							Message msg = new Message();
							msg.what = 1;
							msg.obj = uri;
							Bundle bundle = new Bundle();
							bundle.putString("url", jsonObject.getString("url"));
							
							msg.setData(bundle);
							handler.sendMessage(msg);
							Toast.makeText(context, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
							freeSlot(uri);
						}
					}catch(Exception e){
						Toast.makeText(context, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
						freeSlot(uri);
						e.printStackTrace();
					}
				}
			}
		});
		httpRequest.upLoadAnyFile(API.IP + API.UPLOAD,"file", file, true);
	}
	/** Frees the slot that the handler would have filled with this upload's URL. */
	private void freeSlot(Uri uri){
		// Slot 1 is freed only if it still lacks a URL. If the same URI already has a finished
		// upload in slot 1, slot 2 is checked instead.
		if(uri.equals(uri1) && url1 == null){
			onClick(ivDelete1);
		}else if(uri.equals(uri2)){
			onClick(ivDelete2);
		}
	}
	/**
	 * Runs on the thread that created the activity, so the picture and delete button update there.
	 * The URL goes to the first slot that holds the uploaded URI and has no URL yet (one picture
	 * picked twice fills both), wherever a delete has moved it; a deleted picture's is dropped.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what == 1){
				if(msg.obj.equals(uri1) && url1 == null){
					url1 = msg.getData().getString("url");
					ImageLoader.getInstance().displayImage(uri1.toString(), ivPic1);
					ivDelete1.setVisibility(View.VISIBLE);
				}else if(msg.obj.equals(uri2)){
					url2 = msg.getData().getString("url");
					ImageLoader.getInstance().displayImage(uri2.toString(), ivPic2);
					ivDelete2.setVisibility(View.VISIBLE);
				}
				// Messages with any other what value are ignored and not passed to the base
				// handler.
				super.handleMessage(msg);
			}
		}
	};
}
