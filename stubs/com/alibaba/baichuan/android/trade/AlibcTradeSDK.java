// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.android.trade.AlibcTradeSDK): nothing to initialise; asyncInit
// keeps the application (the login module's toasts use it) and answers success.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static Application application;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        AlibcTradeSDK.application = application;
        callback.onSuccess();
    }

    public static void setTaokeParams(Object taokeParams) {
    }
}
