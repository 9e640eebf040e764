// Stand-in for the PRDownloader library (not served by any registry here): written from the
// calls in ScratchCodeScreen and InsertToDatabase, members they use only.
package com.downloader;

/** What PRDownloader.download returns; build() makes the request. */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
