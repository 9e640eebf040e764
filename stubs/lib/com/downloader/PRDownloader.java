// Stand-in for the PRDownloader library (not served by any registry here): written from the
// calls in ScratchCodeScreen and InsertToDatabase, members they use only.
package com.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point: download(url, dirPath, fileName).build() gives a request; start() queues it on one
 * background thread, which fetches the URL over HttpURLConnection into dirPath/fileName.
 */
public class PRDownloader {
    static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
