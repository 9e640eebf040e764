// Stand-in for the PRDownloader library (not served by any registry here): written from the
// calls in ScratchCodeScreen and InsertToDatabase, members they use only.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download. start() queues it; the background thread writes the body to
 * dirPath/fileName + ".temp" and renames that to fileName once the whole body is in. Start,
 * progress, completion and errors are reported on the main thread. An HTTP status of 400 or
 * more is an error. Nothing here pauses or cancels a download, so those listeners are never called.
 */
public class DownloadRequest {
    private static final int PROGRESS_STEP = 64 * 1024;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download. */
    public void start(OnDownloadListener listener) {
        onDownloadListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        final PRDownloaderConfig config = PRDownloader.config;
        PRDownloader.executor.execute(() -> run(config));
    }

    private void run(PRDownloaderConfig config) {
        File dir = new File(dirPath);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            if (onStartOrResumeListener != null) {
                mainHandler.post(onStartOrResumeListener::onStartOrResume);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int status = connection.getResponseCode();
            if (status >= 400) {
                fail("HTTP " + status + " for " + url);
                return;
            }
            long total = connection.getContentLengthLong();
            dir.mkdirs();
            long written = 0;
            long reported = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (written - reported >= PROGRESS_STEP) {
                        reported = written;
                        progress(written, total);
                    }
                }
            }
            if (written != reported) {
                progress(written, total);
            }
            File target = new File(dir, fileName);
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            mainHandler.post(onDownloadListener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            fail(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(long written, long total) {
        if (onProgressListener != null) {
            final Progress progress = new Progress(written, total);
            mainHandler.post(() -> onProgressListener.onProgress(progress));
        }
    }

    private void fail(String message) {
        final Error error = new Error(message);
        mainHandler.post(() -> onDownloadListener.onError(error));
    }
}
