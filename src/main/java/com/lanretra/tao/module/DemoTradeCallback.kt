package com.lanretra.tao.module

import android.util.Log
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult

/**
 * 百川打开淘宝页面的回调（同百川 Demo 的 DemoTradeCallback），只记录结果
 */
class DemoTradeCallback : AlibcTradeCallback {
    override fun onTradeSuccess(tradeResult: AlibcTradeResult?) {
        Log.d("DemoTradeCallback", "打开成功 / 页面=" + tradeResult?.url)
    }

    override fun onFailure(code: Int, msg: String?) {
        Log.d("DemoTradeCallback", "电商SDK出错,错误码=" + code + " / 错误消息=" + msg)
    }
}
