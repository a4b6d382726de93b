// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback): the answer to showLogin.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
