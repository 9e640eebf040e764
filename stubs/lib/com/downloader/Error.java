// Stand-in for the PRDownloader library (not served by any registry here): written from the
// calls in ScratchCodeScreen and InsertToDatabase, members they use only.
package com.downloader;

/** Why a download failed: an HTTP status of 400 or more, or the I/O failure. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error: " + message;
    }
}
