package com.lanretra.tao

import android.util.Log
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback

class TradeInitCallback :AlibcTradeInitCallback {
    override fun onFailure(code: Int, msg: String) {
        Log.d("TAG","初始化失败,错误码="+code+" / 错误消息="+msg)
    }

    override fun onSuccess() {
        Log.d("TAG","初始化成功")
    }
}
