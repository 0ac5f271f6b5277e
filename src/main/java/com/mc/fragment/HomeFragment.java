/*
 * Builds the home tab: a Kanner image carousel, four shortcut images and a city image, each
 * opening its own activity. onCreateView inflates the layout, binds views and attaches click
 * listeners. init then sizes the city image and the spacing from the screen width and starts the
 * picture request. The callback turns the returned relative paths into full URLs in the pics field
 * and posts a message, and the handler hands those URLs to the carousel. The carousel gets images
 * only when the server reports success.
 */
package com.mc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mc.activity.CityActivity;
import com.mc.activity.ConsultActivity;
import com.mc.activity.ContactActivity;
import com.mc.activity.GovernmentActivity;
import com.mc.activity.InvestmentActivity;
import com.mc.merchants.R;
import com.mc.util.API;
import com.mc.myview.Kanner;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private Context context;

    /**
     * Receives the picture URLs from the handler; nothing else in this class sets its images.
     */
    private Kanner kanner;

    private ImageView ivInvestment;
    private ImageView ivGovernment;
    private ImageView ivConsult;
    private ImageView ivContact;

    private ImageView ivCity;

    private LinearLayout llBottom;

    /**
     * Written by the network callback and read by the handler when message 1 arrives; null until
     * the first successful response.
     */
    private String[] pics;

    private WindowManager manager;

    /**
     * Created at field initialisation, so the no-argument constructor binds it to the thread that
     * constructs the fragment. Messages whose what is not 1 are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                kanner.setImagesUrl(pics);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The hosting activity serves as the context for toasts, system services and intents, so
        // it must be set before listener and init run.
        context = getActivity();
        findView(v);
        listener();
        init();
        return v;
    }

    private void findView(View v) {
        kanner = v.findViewById(R.id.kanner);

        ivInvestment = v.findViewById(R.id.iv_investment);
        ivGovernment = v.findViewById(R.id.iv_government);
        ivConsult = v.findViewById(R.id.iv_consult);
        ivContact = v.findViewById(R.id.iv_contact);

        ivCity = v.findViewById(R.id.iv_city);

        llBottom = v.findViewById(R.id.ll_bottom);
    }

    private void init() {
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Integer division runs before the multiply. A 1080-pixel-wide display gives 1080 / 8 =
        // 135, times 3 = 405 pixels per side; a 720-pixel display gives 270.
        int size = manager.getDefaultDisplay().getWidth() / 8 * 3;
        // The same width split in fifteen gives 72 pixels at 1080 and 48 at 720. This gap goes
        // left of the government and contact images and above the bottom row.
        int space = manager.getDefaultDisplay().getWidth() / 15;
        // The casts assume each view's parent type in fragment_home: ivCity in a RelativeLayout
        // and the others in LinearLayouts. A different parent throws ClassCastException here.
        RelativeLayout.LayoutParams cityParam =
                (RelativeLayout.LayoutParams) ivCity.getLayoutParams();
        // Equal width and height keep the city image square.
        cityParam.width = size;
        cityParam.height = size;
        LinearLayout.LayoutParams govParam =
                (LinearLayout.LayoutParams) ivGovernment.getLayoutParams();
        govParam.leftMargin = space;
        LinearLayout.LayoutParams bottomParam =
                (LinearLayout.LayoutParams) llBottom.getLayoutParams();
        bottomParam.topMargin = space;
        LinearLayout.LayoutParams contactParam =
                (LinearLayout.LayoutParams) ivContact.getLayoutParams();
        contactParam.leftMargin = space;

        httpConn();
    }

    private void listener() {
        ivInvestment.setOnClickListener(this);
        ivGovernment.setOnClickListener(this);
        ivConsult.setOnClickListener(this);
        ivContact.setOnClickListener(this);
        ivCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by whichever branch matches; an unknown id leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_investment:
                intent.setClass(context, InvestmentActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_government:
                intent.setClass(context, GovernmentActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_consult:
                intent.setClass(context, ConsultActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_contact:
                intent.setClass(context, ContactActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_city:
                intent.setClass(context, CityActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求图片
     */
    private void httpConn() {
        HttpRequest httpRequest = new HttpRequest(context,
                new HttpRequestCallback<String>() {

                    @Override
                    public void onResult(String result) {
                        if (result == null) {
                            Toast.makeText(context,
                                    context.getString(R.string.http_failure),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                boolean success = json.getBoolean("success");
                                if (success) {
                                    JSONArray array = json.getJSONArray("pics");
                                    // Sized from the response, so pics holds exactly one URL per
                                    // array entry; an empty array gives an empty pics.
                                    pics = new String[array.length()];
                                    for (int i = 0; i < pics.length; i++) {
                                        // The server returns relative paths, and each gets API.IP
                                        // and a slash in front, so "img/a.jpg" becomes API.IP +
                                        // "/img/a.jpg".
                                        pics[i] = API.IP + "/" + array.getString(i);
                                    }

                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    Toast.makeText(context,
                                            json.getString("msg"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any parse failure, including a missing "pics" key, shows the
                                // generic failure toast and leaves the carousel unchanged.
                                Toast.makeText(context,
                                        context.getString(R.string.http_failure),
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                });
        httpRequest.get(API.IP + API.PICS, "", false);
    }
}
