/*
 * Checks a parsed server reply for a newer app version and installs it: checkUpdate compares the
 * reply's version against "1.0" and, when it is newer, asks through a dialog; confirming calls
 * startDownload, which shows a spinner and runs downloadAndInstall on a new thread via
 * DownloadRunnable. downloadAndInstall copies the file into a temp file and hands it to the
 * package installer. Error code "99" skips the dialog and downloads at once.
 */
package com.sohu.yundian.activity.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.sohu.yundian.model.UserProfile;
import com.sohu.yundian.parser.UpdateHandler;
import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public final class UpdateManager {
    /**
     * Created in startDownload and read from the download thread, so it must exist before
     * downloadAndInstall runs.
     */
    public ProgressDialog progressDialog;
    String apkName;
    String versionName;
    String updateMessage;
    String updateTitle;
    private Context context;
    String fileExtension;
    String fileName;
    private String lastUrl;
    UpdateHandler updateRequest;

    /**
     * The context shows dialogs and toasts and is cast to Activity when the installer is launched,
     * so it must be an Activity.
     */
    public UpdateManager(final Context ctx) {
        super();
        apkName = "";
        versionName = "";
        updateMessage = "";
        updateTitle = "";
        fileExtension = "";
        fileName = "";
        lastUrl = "";
        context = ctx;
    }

    final void startDownload(final String url) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // For example, a URL ending in "/app-2.apk" gives extension "apk" and name "app-2";
        // Math.max keeps the end index from falling before the start when the last dot precedes
        // the last slash.
        final int lastDotIndex = url.lastIndexOf(".");
        final int lastSlashIndex = url.lastIndexOf("/");
        fileExtension = url.substring(lastDotIndex + 1, url.length()).toLowerCase();
        fileName = url.substring(lastSlashIndex + 1, Math.max(lastSlashIndex + 1, lastDotIndex));
        // The dialog is shown on the calling thread; only the download itself runs on the new
        // thread.
        progressDialog.show();
        try {
            lastUrl = url;
            final Runnable runnable = new DownloadRunnable(this, url);
            final Thread thread = new Thread(runnable);
            thread.start();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkUpdate(final UpdateHandler updateHandler) {
        updateRequest = updateHandler;
        final UserProfile updateInfo = updateRequest.getResult();
        // A null result means no usable reply and is reported as a failed server connection.
        if (updateInfo == null) {
            ToastUtil.showToast(context, "连接服务器失败");
            return;
        }
        if (updateInfo.getErrorCode().equals("0")) {
            String dateString = updateInfo.getTimestamp();
            long serverSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            // Without a timestamp, the local time stands in, so the offset comes out about zero.
            if(!dateString.equals(""))
            	serverSeconds = Integer.parseInt(dateString);
            Config.serverTimeOffset = (int) (Calendar.getInstance().getTimeInMillis() / 1000) - (int)serverSeconds;
            final String newVersion = updateInfo.getVersion();
            final String oldVersion = "1.0";
            // versions are compared as major * 100 + minor * 10 + patch
            final String[] oldNumArr = oldVersion.split("\\.");
            final String[] newNumArr = newVersion.split("\\.");
            final int oldNumArrLen = oldNumArr.length;
            final int newNumArrLen = newNumArr.length;
            int oldNum = 0;
            int newNum = 0;
            // For example, "1.2.3" scores 123 against 100 for "1.0", so the dialog is shown; a
            // version with more than three parts scores 0 and never counts as newer.
            if (oldNumArrLen == 1) {
                oldNum = Integer.parseInt(oldNumArr[0]) * 100;
            }
            else if (oldNumArrLen == 2) {
                oldNum = Integer.parseInt(oldNumArr[0]) * 100 + Integer.parseInt(oldNumArr[1]) * 10;
            }
            else if (oldNumArrLen == 3) {
                oldNum = Integer.parseInt(oldNumArr[0]) * 100 + Integer.parseInt(oldNumArr[1]) * 10 + Integer.parseInt(oldNumArr[2]) * 1;
            }
            if (newNumArrLen == 1) {
                newNum = Integer.parseInt(newNumArr[0]) * 100;
            }
            else if (newNumArrLen == 2) {
                newNum = Integer.parseInt(newNumArr[0]) * 100 + Integer.parseInt(newNumArr[1]) * 10;
            }
            else if (newNumArrLen == 3) {
                newNum = Integer.parseInt(newNumArr[0]) * 100 + Integer.parseInt(newNumArr[1]) * 10 + Integer.parseInt(newNumArr[2]) * 1;
            }
            if (oldNum < newNum) {
                Config.updateMessage = updateInfo.getMessage();
                Config.updateUrl = updateInfo.getUpdateUrl();
                final DialogInterface.OnClickListener positiveButtonListener = new UpdateConfirmListener(this);
                final DialogInterface.OnClickListener negativeButtonListener = new UpdateCancelListener(this);
                new AlertDialog.Builder(context).setTitle("系统更新").setMessage("发现新版本，如果需要更新请点确定按钮！").setPositiveButton("确定", positiveButtonListener).setNegativeButton("取消", negativeButtonListener).create().show();
            }
            else if (Config.updateCheckByUser == 1) {
                ToastUtil.showToast(context, "目前已经是最新版本");
            }
        }             else if (updateInfo.getErrorCode().equals("99")) {
            // Code "99" turns on debug mode and starts the download without asking.
            Config.debugMode = true;
            Config.updateMessage = updateInfo.getMessage();
            Config.updateUrl = updateInfo.getUpdateUrl();
            this.startDownload(Config.serverUrl);
        }
    }

    public final void downloadAndInstall(final String url) throws IOException {
        // URLUtil.isNetworkUrl accepts only http and https addresses.
        if (!URLUtil.isNetworkUrl(url)) {
            throw new IOException("not a network address: " + url);
        }
        final URL downloadUrl = new URL(url);
        URLConnection urlConnection = downloadUrl.openConnection();
        urlConnection.connect();
        InputStream inputStream = urlConnection.getInputStream();
        if (inputStream == null) {
            throw new RuntimeException("stream is null");
        }
        // The download goes to a temp file in the default temp directory, copied in 128-byte
        // chunks; both streams are closed in the finally block even when a read or write fails.
        File temp = File.createTempFile(fileName, "." + fileExtension);
        temp.getAbsolutePath();
        FileOutputStream fos = new FileOutputStream(temp);
        byte[] buf = new byte[128];
        int len;
        try {
            while((len = inputStream.read(buf)) > 0)
            {                	
                fos.write(buf, 0, len);
            }
        }
        finally {
            fos.close();
            inputStream.close();
        }
        // The progress dialog is closed only after the whole file is written; a view intent with
        // the APK MIME type then hands the file to the installer, and the new-task flag lets it
        // start as its own task.
        Activity ctx = (Activity)context;
        progressDialog.cancel();
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(android.content.Intent.ACTION_VIEW);
        i.setDataAndType( Uri.fromFile(temp), "application/vnd.android.package-archive");
        ctx.startActivity(i);
    }
}
