/*
 * Callback signalling either a failed load or a finished load.
 */
package com.allanix.utilz;

public interface LoadingListener {

    void onFailure();

    void onLoadingFinished();

}
