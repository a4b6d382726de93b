// Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushManager): push is not rebuilt; the device is not
// registered (the callback is never answered) and no account is bound.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
    }

    public static void bindAccount(Context context, String account, int accountType) {
    }
}
