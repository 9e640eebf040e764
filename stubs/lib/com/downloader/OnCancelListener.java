// Stand-in for the PRDownloader library (not served by any registry here): written from the
// calls in ScratchCodeScreen and InsertToDatabase, members they use only.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
