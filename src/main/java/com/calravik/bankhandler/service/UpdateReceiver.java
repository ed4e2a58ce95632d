package com.calravik.bankhandler.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calravik.bankhandler.common.util.UpdateUtil;

/**
 * 新版本apk下载完成后安装
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            UpdateUtil updateUtil = UpdateUtil.getInstance();
            if (id != -1 && id == updateUtil.downloadId) {
                updateUtil.installFile();
            }
        }
    }
}
