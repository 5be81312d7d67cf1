package net.bradadex.redcube.webclient;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes a web page's title and loading progress to its activity, and lets a page's file input
 * pick a file: the chooser Intent goes to the activity, which starts it and hands the result back
 * through getUploadMessage().onActivityResult.
 */
public class FileChooserWebChromeClient extends WebChromeClient {

    private final ActivityCallBack callBack;
    private final UploadMessage uploadMessage = new UploadMessage();

    private FileChooserWebChromeClient(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    public static FileChooserWebChromeClient createBuild(ActivityCallBack callBack) {
        return new FileChooserWebChromeClient(callBack);
    }

    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        uploadMessage.setCallback(filePathCallback);
        Intent intent;
        if (fileChooserParams != null) {
            intent = fileChooserParams.createIntent();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        callBack.onFileChooser(intent);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        callBack.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        callBack.onProgressChanged(view, newProgress);
    }

    /**
     * Holds the page's pending file request until the chooser returns.
     */
    public static class UploadMessage {
        private ValueCallback<Uri[]> callback;

        void setCallback(ValueCallback<Uri[]> callback) {
            // A request that never got its answer is closed with no file, as the page expects
            // one answer per request.
            if (this.callback != null) {
                this.callback.onReceiveValue(null);
            }
            this.callback = callback;
        }

        /**
         * Gives the chosen file (or none, when cancelled) to the waiting page.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callback == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    results = new Uri[]{data.getData()};
                }
            }
            callback.onReceiveValue(results);
            callback = null;
        }
    }

    public interface ActivityCallBack {
        void onFileChooser(Intent intent);

        void onReceivedTitle(WebView view, String title);

        void onProgressChanged(WebView view, int newProgress);
    }
}
