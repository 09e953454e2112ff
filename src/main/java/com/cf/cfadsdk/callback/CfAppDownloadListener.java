/*
 * Callback interface for an app ad's download lifecycle: start, progress updates, pause, failure,
 * finish and install, each tagged with the ad's CfAdInfo and the file and app names.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdInfo;

/**
 * Download progress of an app ad, with the sizes and names the platform reports.
 */
public interface CfAppDownloadListener {

    void onDownloadStart(CfAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(CfAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(CfAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFail(CfAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    /**
     * Finish carries only the total size, with no current byte count; install carries no sizes at
     * all.
     */
    void onDownloadFinish(CfAdInfo adInfo, long totalBytes, String fileName, String appName);

    void onInstalled(CfAdInfo adInfo, String fileName, String appName);
}
