package net.bradadex.redcube.network;

/**
 * Progress of ApiClient.downloadRequest; every method is called on the main thread.
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param localPath absolute path of the downloaded file
     */
    void onFinish(String localPath);

    /**
     * @param progress percent received, 0 to 100; only reported when the size is known
     */
    void onProgress(int progress);

    void onFailure();
}
