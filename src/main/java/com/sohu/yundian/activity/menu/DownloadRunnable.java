/*
 * Runs an update download off the calling thread; any failure in downloadAndInstall closes the
 * manager's progress dialog and shows a download-failed toast.
 */
package com.sohu.yundian.activity.menu;

import com.sohu.yundian.ui.ToastUtil;

final class DownloadRunnable implements Runnable {
    final UpdateManager manager;
    private final String url;

    DownloadRunnable(UpdateManager mgmt, String dUrl) {
        super();
        manager = mgmt;
        url = dUrl;
    }

    @Override
    public void run() {
        try {
            manager.downloadAndInstall(url);
        } catch (Exception e) {
            // progressDialog is created by startDownload before this thread is started.
            manager.progressDialog.cancel();
            ToastUtil.showToast(manager.progressDialog.getContext(), "下载失败");
        }
    }
}
