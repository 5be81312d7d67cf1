/*
 * Hosts an in-app web page: startWeb launches it with a title and URL, onCreate builds a chrome
 * client for file uploads, titles and progress, and resetWebView configures the WebView and loads
 * the URL. Each time a page on the starting URL's host finishes loading, the stored tokens are
 * handed to the page's formToApp script. EventBus events drive the page from outside: a login
 * event reloads the current URL so fresh tokens are pushed, and a post event calls the page's
 * callsend script. Activity results go to the share SDK and, for uploads, back to the chrome
 * client.
 */
package net.bradadex.redcube.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyActivityManager;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.until.PLOG;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.ProgressView;
import net.bradadex.redcube.view.dialog.DialogSharePanel;
import net.bradadex.redcube.webclient.FileChooserWebChromeClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewwebActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressView progressView;

    FileChooserWebChromeClient fileChooserWebChromeClient;
    private String pageHost;
    public static void startWeb(String title, String url) {
        // Started from whichever activity is current, so no new-task flag is needed; the title and
        // url extras are read back in onCreate.
        Intent intent = new Intent(MyActivityManager.getInstance().getCurrentActivity(), NewwebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        MyActivityManager.getInstance().getCurrentActivity().startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newweb;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refHome(BusModel.Login msg) {
        // Reloads through resetWebView, so onPageFinished runs again and reads the tokens saved
        // after login.
        resetWebView(webview.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callsend(BusModel.Post msg) {
        // Calls the page's callsend function with an empty string; the returned value is only
        // logged.
        webview.evaluateJavascript("javascript:callsend('')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                PLOG.jLog().d("js返回的结果： " + value);
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate so no events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void onFileChooser(Intent intent) {
                // Request code 10000 must match the check in onActivityResult, which hands the
                // picked files back to the chrome client.
                startActivityForResult(intent,10000);
            }

            @Override
            public void onReceivedTitle(WebView web, String title) {
                // Skips empty titles and any containing http, so a URL-like title never replaces
                // the toolbar text.
                if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                    setToolbarTitleText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and shown with the current value at
                // any other progress.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
            }
        });
        String startUrl = getIntent().getStringExtra("url");
        pageHost = startUrl == null ? null : Uri.parse(startUrl).getHost();
        resetWebView(startUrl);
        getToolbarTitle().setText(getIntent().getStringExtra("title"));

        // Only when the title taken from the extras equals this fixed text does the share button
        // appear.
        if("文章详情".equals(getToolbarTitle().getText().toString())) {
            Drawable drawable = getDrawable(R.mipmap.share_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getSubTitle().setCompoundDrawables(null, null, drawable, null);
            getSubTitle().setVisibility(View.VISIBLE);
            getSubTitle().setOnClickListener(view -> {
                // The share panel gets the url and share_title extras from the launching intent.
                new XPopup.Builder(this)
                        .asCustom(new DialogSharePanel(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("share_title"), " ", null)).show();
            });
        }
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registered last, after the web view and chrome client are set up, because both
        // subscribers act on the web view.
        EventBus.getDefault().register(this);
    }


    private boolean isPageHost(String url) {
        // A missing URL or a start URL without a host never matches, so no tokens are sent in
        // either case.
        if (url == null || pageHost == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Compared without case, so A.example and a.example both match.
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    /**
     * Runs at startup and again on each login event; every call installs a new WebViewClient
     * before loading the URL.
     */
    private void resetWebView(String url) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        //隐藏缩放按钮
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        webview.setWebChromeClient(fileChooserWebChromeClient);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                PLOG.jLog().i("跳转的URL====》" + url);
                // Pages on any other host return here and get no tokens.
                if (!isPageHost(url)) {
                    return;
                }
                JsonObject jsonObject = new JsonObject();
                // The token values are read from preferences on every page finish, falling back to
                // an empty string when none is stored.
                jsonObject.addProperty("_token",
                        PreferenceUtils.getPrefString(MyApplication.getContext(), Const.kTOKEN, ""));
                jsonObject.addProperty("__token__",
                        PreferenceUtils.getPrefString(MyApplication.getContext(), Const.k__TOKEN__, ""));
                view.evaluateJavascript("javascript:formToApp('" + new Gson().toJson(jsonObject) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                        PLOG.jLog().d("js返回的结果： " + value);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Loads every link in this same WebView; returning true tells the WebView the
                // navigation was handled here.
                view.loadUrl(s);
                return true;
            }
        });
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 解决作为ide 时 图片不能展示的问题
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String ua = webview.getSettings().getUserAgentString();
        // The suffix is appended with no separator; example: a string ending in Safari/537.36
        // becomes Safari/537.36redcube.
        webview.getSettings().setUserAgentString(ua + "redcube");

        webview.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first so share flows started from the panel can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000) {
            fileChooserWebChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, data);
        }
    }


    public IWXAPI msgApi;
    public static final int SDK_PAY_FLAG = 1000;
}
