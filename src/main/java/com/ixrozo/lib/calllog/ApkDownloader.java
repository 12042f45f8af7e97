/*
 * Tracks one APK download per installed app version through the system DownloadManager. The
 * download id is kept in SharedPreferences under a key built from the package name and
 * versionCode, so it outlives the process. checkDownloadStatus reads that id back and queries the
 * DownloadManager. On success or failure it clears the key and records the file path in localPath.
 * getState, startDownload and getLocalPath all depend on that check.
 */
package com.ixrozo.lib.calllog;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class ApkDownloader {
    private int version;
    /**
     * Path of the last finished or failed download, set only by checkDownloadStatus; it stays in
     * memory after the preferences key is removed, which is how isDownloaded still finds a
     * completed file in the same instance.
     */
    private String localPath;
    static ApkDownloader instance = null;

    private ApkDownloader() {

    }

    private long enqueueDownload(Context c, String url) {
        long id = 0;
        try {
            String fileName = url.substring(url.lastIndexOf('/'));
            String filePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + fileName;
            File dirFile = new File(filePath);
            if (dirFile.exists()) {
                dirFile.delete();
            }

            DownloadManager dm = (DownloadManager) c
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).mkdirs();
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle(fileName);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, fileName);

            id = dm.enqueue(request);
            // Storing the id under the per-version key is what lets checkDownloadStatus find this
            // download later; on any exception the method returns 0 and nothing is stored.
            getPrefs(c).edit().putLong(getPrefsKey(c), id).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    private boolean isDownloaded(Context c) {
        checkDownloadStatus(c);
        if (localPath == null) return false;
        File f = new File(localPath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns true only while the stored download is paused, pending or running. Success and
     * failure both resolve localPath and remove the preferences key, so later calls return false
     * at once until a new download is queued. A failed download's file is deleted, so isDownloaded
     * then reports false.
     */
    private boolean checkDownloadStatus(Context c) {
        long id = getDownloadId(c);
        if (id == -1)
            return false;

        DownloadManager downloadManager = (DownloadManager) c
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor;
        boolean isDoingDown = false;
        try {
            cursor = downloadManager.query(query);

            if (cursor.moveToFirst()) {

                int columnIndex = cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);

                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        isDoingDown = true;
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:

                        isDoingDown = false;
                        localPath = cursor.getString(cursor
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath != null)
                            localPath = localPath.replace("file://", "");
                        else
                            localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    + "/" + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        getPrefs(c).edit().remove(getPrefsKey(c)).commit();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        localPath = cursor.getString(cursor
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath != null)
                            localPath = localPath.replace("file://", "");
                        else
                            localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    + "/" + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        new File(localPath).delete();
                        isDoingDown = false;
                        getPrefs(c).edit().remove(getPrefsKey(c)).commit();
                        break;
                }

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDoingDown;
    }

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("com.ixrozo.download",
                Context.MODE_PRIVATE);
    }

    /**
     * Builds the key as packageName_versionCode, e.g. "pkg_12"; on success the version field is
     * overwritten with the installed versionCode, and if the lookup throws the field's previous
     * value is used.
     */
    private String getPrefsKey(Context c) {
        try {
            version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return c.getPackageName() + "_" + version;
    }

    /**
     * Returns 1 while a download is in progress, 2 when the recorded file exists, otherwise 0; the
     * status check runs twice here, once directly and once inside isDownloaded.
     */
    public final int getState(Context c) {
        if (checkDownloadStatus(c)) {
            return 1;
        }

        if (isDownloaded(c)) {
            return 2;
        }
        return 0;
    }

    /**
     * Queues a download only in state 0 with no file on disk, and returns the state seen before
     * queueing, so 0 means a new download was just started.
     */
    public final int startDownload(Context c, String url, int version) {
        int state = getState(c);
        String msg = "state----" + state + ",!isAppExist(context)---"
                + !isDownloaded(c);
        if (state == 0 && !isDownloaded(c)) {
            this.version = version;
            enqueueDownload(c, url);
        }
        return state;
    }

    public final String getLocalPath(Context c) {
        if (isDownloaded(c)) {
            return localPath;
        }
        return null;
    }

    /**
     * Returns -1 when no download is recorded for the current version key.
     */
    public final long getDownloadId(Context c) {
        return getPrefs(c).getLong(getPrefsKey(c), -1);
    }
}
