// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.trade.biz.context.AlibcTradeResult): here, the URL that
// AlibcTrade.openByUrl opened.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public final String url;

    public AlibcTradeResult(String url) {
        this.url = url;
    }
}
