/*
 * Queues an APK download with DownloadManager and registers a one-shot receiver for completion
 * broadcasts. The receiver waits for the download's own id, unregisters itself, and starts the
 * system installer on the downloaded file. All of this uses the application context, so the flow
 * does not depend on the calling screen staying alive.
 */
package com.example.ksbk.mybaseproject.Util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new version of the app through the system's download manager and opens the installer
 * once it is there.
 */
public class ApkUpdater {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Context context;

    public ApkUpdater(Context context) {
        // The application context outlives any activity, so the receiver registered on it stays
        // valid until the download ends.
        this.context = context.getApplicationContext();
    }

    public void update(String url) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file is written as update.apk under the app's external files Downloads folder, and a
        // notification shows progress and completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        final long id = manager.enqueue(request);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Completion broadcasts arrive for every download, so only the one with this id
                // goes on; a missing extra reads as -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregisters on the first match, so each update call installs at most once.
                context.unregisterReceiver(this);
                // The call returns null when the download did not succeed, and then no installer
                // is started.
                Uri apk = manager.getUriForDownloadedFile(id);
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, APK_TYPE)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
