/*
 * Collects a consultation (name, phone, subject and content) from a form and posts it to the
 * consult endpoint. A tap on the submit area runs submit, which checks the fields in a fixed order
 * and shows a toast for the first problem; only a form that passes every check is sent. The submit
 * area is disabled while the request is pending and re-enabled when the callback fires. Success
 * shows a toast and closes the screen, while a server refusal shows the server's "msg".
 */
package com.mc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.merchants.R;
import com.mc.util.API;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;

import org.json.JSONObject;

public class WriteConsultActivity extends Activity implements View.OnClickListener{
    private Context context;

    private TextView tvTitleBar;
    private ImageButton ibBack;

    private EditText etName;
    private EditText etPhone;
    private EditText etTheme;
    private EditText etContent;
    private LinearLayout llSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_consult);
        context=this;
        findView();
        listener();
        init();
    }

    private void findView() {
        tvTitleBar = findViewById(R.id.title_bar_name);
        ibBack=findViewById(R.id.title_bar_back);

        etName=findViewById(R.id.et_name);
        etPhone=findViewById(R.id.et_phone);
        etTheme=findViewById(R.id.et_theme);
        etContent=findViewById(R.id.et_content);

        llSubmit=findViewById(R.id.ll_submit);
    }

    private void listener() {
        ibBack.setOnClickListener(this);
        llSubmit.setOnClickListener(this);
    }

    private void init() {
        tvTitleBar.setText(getString(R.string.want_consult));
    }

    @Override
    public void onClick(View v) {
        // No default branch, so clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.ll_submit:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(){
        // Text is taken as typed, without trimming, so a field holding only spaces counts as
        // filled.
        String name=etName.getText().toString();
        String phone=etPhone.getText().toString();
        String theme=etTheme.getText().toString();
        String content=etContent.getText().toString();
        // Checks stop at the first failure, so their order decides which hint appears: an empty
        // phone shows hint_phone, never phone_error.
        if (name.length()==0){
            Toast.makeText(context,getString(R.string.hint_name),Toast.LENGTH_SHORT).show();
        }else if (phone.length()==0){
            Toast.makeText(context,getString(R.string.hint_phone),Toast.LENGTH_SHORT).show();
        }else if (theme.length()==0){
            Toast.makeText(context,getString(R.string.hint_theme),Toast.LENGTH_SHORT).show();
        }else if (content.length()==0){
            Toast.makeText(context,getString(R.string.hint_content),Toast.LENGTH_SHORT).show();
        }else if (phone.length()!=8&&phone.length()!=11){
            Toast.makeText(context,getString(R.string.phone_error),Toast.LENGTH_SHORT).show();
        }else {
            // Stops repeat taps from sending duplicate consultations while the request is in
            // flight.
            llSubmit.setClickable(false);
            HttpRequest httpRequest=new HttpRequest(context,
                    new HttpRequestCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            // Re-enabled on every outcome, including null results and parse
                            // errors, so the user can retry.
                            llSubmit.setClickable(true);
                            if (result==null){
                                Toast.makeText(context,getString(R.string.http_failure),
                                        Toast.LENGTH_SHORT).show();
                            }else {
                                try {
                                    JSONObject json=new JSONObject(result);
                                    boolean success=json.getBoolean("success");
                                    if (success){
                                        Toast.makeText(context,getResources().getString(R.string.submit_success),Toast.LENGTH_SHORT).show();
                                        // Closing only on success keeps the typed form for another
                                        // attempt after any failure.
                                        finish();
                                    }else {
                                        Toast.makeText(context,
                                                json.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(context, getString(R.string.http_failure),
                                            Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // Keys and values pair by index; reordering one array without the other sends fields
            // under the wrong names.
            String[] keyParams = {"deviceToken", "title", "content", "mobile", "name"};
            // The device token is read from the "RegId" preferences file; when nothing is stored
            // there, a fixed fallback string is sent instead.
            Object[] valueParams = {getSharedPreferences("RegId", MODE_PRIVATE).getString("RegId", "你大爷")
                    , theme, content, phone, name };
            httpRequest.postForString(API.IP + API.CONSULT,
                    keyParams, valueParams, true);
        }
    }
}
