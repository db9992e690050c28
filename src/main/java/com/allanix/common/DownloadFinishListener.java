package com.allanix.common;

/**
 * Called on the main thread once a skin has been copied.
 */
public interface DownloadFinishListener {

    void onFinished();
}
