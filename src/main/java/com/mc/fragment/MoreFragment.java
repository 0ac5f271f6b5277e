/*
 * Builds the "more" tab, a list of rows that switch to the collection tab, open the about or
 * software-description page, open the user's consultations, or check for an app update. An update
 * check compares the server's version string with the installed versionName. A different string
 * stores the download URL and shows a confirm dialog. Confirming shows a progress dialog and
 * downloads the file. The file is saved to the app's external files folder, and only a package
 * whose name and signing certificates match the installed app goes to the system installer;
 * otherwise the file is deleted.
 */
package com.mc.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mc.activity.AboutUsActivity;
import com.mc.activity.MainActivity;
import com.mc.activity.MyConsultActivity;
import com.mc.merchants.R;
import com.mc.util.API;
import com.mycard.http.HttpRequest;
import com.mycard.http.HttpRequestCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private Context context;

    private RelativeLayout rlCollection;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlDescription;
    private RelativeLayout rlConsulting;
    private RelativeLayout rlUpdate;

    /**
     * Built once on first use and then reused. The confirm listener reads downloadUrl when
     * pressed, so a later check that returns a new URL still downloads the newest one.
     */
    private AlertDialog.Builder dialog;

    /**
     * Set by updateHttp before the dialog is shown, and read by downloadHttpConn.
     */
    private String downloadUrl;

    /**
     * 包管理类
     */
    private PackageManager manager;

    /**
     * Filled in onCreateView; its versionName is compared with the server version. It stays null
     * if the lookup fails.
     */
    private PackageInfo info;

    /**
     * Replaced by a new dialog on each confirm; the download callbacks update and dismiss
     * whichever one is current.
     */
    private ProgressDialog mpDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        context = getActivity();
        findView(v);
        listener();
        // Kept in a field because isSignedLikeInstalledApp reuses it to read both the downloaded
        // archive and the installed package.
        manager = context.getPackageManager();
        try {
            // Flags of 0 are enough here because only versionName is needed.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }

    private void findView(View v) {
        rlCollection = v.findViewById(R.id.rl_my_collection);
        rlAboutUs = v.findViewById(R.id.rl_about_us);
        rlDescription = v.findViewById(R.id.rl_software_description);
        rlConsulting = v.findViewById(R.id.rl_my_consulting);
        rlUpdate = v.findViewById(R.id.rl_version_update);
    }

    private void listener() {
        rlCollection.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlDescription.setOnClickListener(this);
        rlConsulting.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_my_collection:
                // Switches tabs inside the host through its static instance instead of starting an
                // activity, so MainActivity.instance must be set while this fragment is shown.
                MainActivity.instance.showFragment(R.id.ll_collect);
                break;
            case R.id.rl_about_us:
                intent.setClass(context, AboutUsActivity.class);
                // Both rows open the same activity; the "type" extra picks which page it shows.
                intent.putExtra("type", AboutUsActivity.ABOUT_US);
                startActivity(intent);
                break;
            case R.id.rl_software_description:
                intent.setClass(context, AboutUsActivity.class);
                intent.putExtra("type", AboutUsActivity.SOFTWARE_INTRODUCTION);
                startActivity(intent);
                break;
            case R.id.rl_my_consulting:
                intent.setClass(context, MyConsultActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_version_update:
                updateHttp();
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求版本
     */
    private void updateHttp() {
        HttpRequest httpRequest = new HttpRequest(context,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        if (result == null) {
                            Toast.makeText(context, context.getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                boolean isSuccess = json.getBoolean("success");
                                if (isSuccess) {
                                    String version = json.getString("version");
                                    // Plain string equality, so any difference, including an older
                                    // server version, counts as an update. An installed "1.2"
                                    // against a server "1.3" or "1.1" leads to the dialog in both
                                    // cases.
                                    if (version.equals(info.versionName)) {
                                        Toast.makeText(context, getString(R.string.newest_version_hint), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Stored only when an update is offered, so a URL from an
                                        // earlier check stays until a later mismatch replaces it.
                                        downloadUrl = json.getString("url");
                                        showDownloadDialog();
                                    }
                                } else {
                                    Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, context.getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                });
        httpRequest.get(API.IP + API.VERSION, "", true);
    }

    /**
     * 是否下载
     */
    private void showDownloadDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context);
            dialog.setMessage(getString(R.string.update_tip));
            // A null listener lets the cancel button simply close the dialog.
            dialog.setNegativeButton(getString(R.string.cancel), null);
            dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The horizontal, determinate style lets onProgress show bytes received
                    // against the total.
                    mpDialog = new ProgressDialog(context);
                    mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mpDialog.setIndeterminate(false);
                    mpDialog.setCancelable(true);
                    mpDialog.setTitle(getString(R.string.downloading));
                    mpDialog.show();
                    downloadHttpConn();
                }
            });
        }
        dialog.show();
    }

    private void downloadHttpConn() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(downloadUrl, new AsyncHttpResponseHandler() {

            //数据传输中
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Both values are cast from long to int, so the bar is accurate only while the
                // sizes fit in an int.
                mpDialog.setMax((int) totalSize);
                mpDialog.setProgress((int) bytesWritten);

            }

            //数据传输完成
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                // Without mounted external storage, the downloaded bytes are dropped and only the
                // sdcard_none toast appears.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The app's own folder: other apps can't swap the file between the check and the install.
                    File file = new File(context.getExternalFilesDir(null),
                            "浏河招商.apk");
                    // The try-with-resources closes the stream before the signature check reads
                    // the file.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(result);
                        // The completion toast appears only if the write did not throw. A failed
                        // write still goes on to the check below, which decides whether anything
                        // is installed.
                        Toast.makeText(context, getString(R.string.download_completed), Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Dismissed before the check, so neither outcome leaves the progress dialog on
                    // screen.
                    mpDialog.dismiss();

                    // An archive that cannot be parsed, names another package or is signed
                    // differently is deleted and reported as a failure instead of being installed.
                    if (!isSignedLikeInstalledApp(file)) {
                        file.delete();
                        Toast.makeText(context, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent();
                    //为Intent设置Action属性
                    intent.setAction(Intent.ACTION_VIEW);
                    // The APK MIME type routes the view intent to the package installer.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    Toast.makeText(context,
                            getString(R.string.sdcard_none),
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // A failure only closes the progress dialog and prints to standard output; the
                // user sees no toast.
                mpDialog.dismiss();
                System.out.println("数据获取失败");
            }
        });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, names this app's
     * package, and has a signature array equal to the installed one.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageInfo archive = manager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both the certificates and their order
            // must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be found, the archive is treated as not matching.
            return false;
        }
    }
}
