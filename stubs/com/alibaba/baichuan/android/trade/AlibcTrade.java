// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.android.trade.AlibcTrade): no Taobao page is opened;
// openByUrl records the URL it was asked to open (getLastOpenedUrl) and reports it to its callback.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.Map;

public class AlibcTrade {
    private static volatile String lastOpenedUrl;

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
                                 Object taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        lastOpenedUrl = url;
        callback.onTradeSuccess(new AlibcTradeResult(url));
    }

    public static String getLastOpenedUrl() {
        return lastOpenedUrl;
    }
}
