package com.mycard.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * One request to the server. The callback gets the body as a string, or null on any failure.
 * With showDialog a progress dialog stays up until the answer arrives.
 */
public class HttpRequest {
    /**
     * One client is shared by every request in the app.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    private final Context context;
    private final HttpRequestCallback<String> callback;
    private ProgressDialog dialog;

    public HttpRequest(Context context, HttpRequestCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param params a query string such as "pageNum=1", or "" for none
     */
    public void get(String url, String params, boolean showDialog) {
        RequestParams requestParams = new RequestParams();
        // "pageNum=1&fid=15" gives pageNum=1 and fid=15. A pair with no '=' or an empty key is
        // dropped, so "" adds nothing. A value keeps any later '='.
        for (String pair : params.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                requestParams.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        showDialog(showDialog);
        client.get(context, url, requestParams, new Handler());
    }

    /**
     * Posts a form; keys and values are matched by position.
     */
    public void postForString(String url, String[] keys, Object[] values, boolean showDialog) {
        RequestParams requestParams = new RequestParams();
        for (int i = 0; i < keys.length; i++) {
            // values must be at least as long as keys. A null value is sent as the text "null".
            requestParams.put(keys[i], String.valueOf(values[i]));
        }
        showDialog(showDialog);
        client.post(context, url, requestParams, new Handler());
    }

    /**
     * Posts the file as a multipart part named fileKey.
     */
    public void upLoadAnyFile(String url, String fileKey, File file, boolean showDialog) {
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put(fileKey, file);
        } catch (FileNotFoundException e) {
            // A missing file reports null at once, with no dialog and no request.
            callback.onResult(null);
            return;
        }
        showDialog(showDialog);
        client.post(context, url, requestParams, new Handler());
    }

    private void showDialog(boolean showDialog) {
        if (showDialog) {
            // The last argument makes the dialog cancelable. Backing out of it leaves the request
            // running, and the callback still runs.
            dialog = ProgressDialog.show(context, null, null, true, true);
        }
    }

    /**
     * The dialog is dismissed before the callback, so the callback may open another screen.
     */
    private void deliver(String result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onResult(result);
    }

    private class Handler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            try {
                // The body is read as UTF-8 whatever the response says. A null body is handed on
                // as null, the same as a failure.
                deliver(body == null ? null : new String(body, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                deliver(null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            // Any error status or network error ends as null; status and body are dropped.
            deliver(null);
        }
    }
}
