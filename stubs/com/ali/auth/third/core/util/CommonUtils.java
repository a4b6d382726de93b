// Stand-in for Alibaba's login SDK (com.ali.auth.third.core.util.CommonUtils): toast(message) shows a short Toast.
package com.ali.auth.third.core.util;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

public class CommonUtils {
    public static void toast(String message) {
        Toast.makeText(AlibcTradeSDK.application, message, Toast.LENGTH_SHORT).show();
    }
}
