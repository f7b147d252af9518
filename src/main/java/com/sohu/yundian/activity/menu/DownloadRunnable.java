package com.sohu.yundian.activity.menu;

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
        } catch (Exception e) {}
    }
}
