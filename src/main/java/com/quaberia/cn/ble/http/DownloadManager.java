/*
 * Queues a single file download through the system download service and logs the saved path once
 * the download finishes. startDownload builds the request, records the queued id in mTaskId and
 * registers the completion receiver. On each completion broadcast the receiver queries the status
 * of mTaskId, then unregisters itself if the broadcast was for that task. checkDownloadStatus
 * relies on the downloadManager field, which only startDownload sets, so startDownload must run
 * first.
 */
package com.quaberia.cn.ble.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.quaberia.cn.ble.utils.LogUtils;

public class DownloadManager {
    private Context mContext;
    private android.app.DownloadManager downloadManager;
    /**
     * Holds the id of the most recent enqueue, so a later startDownload call replaces the id the
     * receiver checks.
     */
    private long mTaskId;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every completion broadcast while the receiver is registered, and always
            // checks mTaskId rather than the broadcast's own id.
            checkDownloadStatus();
            // Once this task has finished, the receiver is no longer needed.
            if (intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1) == mTaskId) {
                mContext.unregisterReceiver(this);
            }
        }
    };

    public DownloadManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The file is saved as app_message.png in the public Download directory whatever the URL
     * points to. Each call registers the receiver again, until its task finishes.
     */
    public void startDownload(String download_url) {
        LogUtils.d("startDownload download_url =" + download_url);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(download_url));
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension, for example "…/pic.png" gives "png" and
        // then "image/png".
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(download_url));
        request.setMimeType(mimeString);
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        // The bitmask allows both mobile data and Wi-Fi, while roaming stays excluded.
        request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_MOBILE
                | android.app.DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app_message.png");
        downloadManager = (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns right away with the task id, and the transfer itself runs in the system
        // service.
        mTaskId = downloadManager.enqueue(request);
        mContext.registerReceiver(receiver, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void checkDownloadStatus() {
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        // moveToFirst is false when no row matches mTaskId, and then nothing is read.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            switch (status) {
                case android.app.DownloadManager.STATUS_SUCCESSFUL:
                    // The path is rebuilt from the fixed file name rather than read from the
                    // cursor, and it is only logged.
                    String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/app_message.png";
                    LogUtils.d("downloadPath = " + downloadPath);
                    break;
                default:
                    break;
            }
        }
        c.close();
    }
}
