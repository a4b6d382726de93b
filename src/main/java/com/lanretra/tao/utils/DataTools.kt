package com.lanretra.tao.utils

class DataTools {
    companion object {
        // 没有保存 token（未登录）时返回 true
        fun isLoggedOut(): Boolean = SharePreferencesUtil.readString("token").isEmpty()
    }
}
