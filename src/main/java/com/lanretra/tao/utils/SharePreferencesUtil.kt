package com.lanretra.tao.utils

import android.content.Context
import android.content.SharedPreferences
import com.lanretra.tao.CouponApplication

object SharePreferencesUtil {
    private val preferences: SharedPreferences
        get() = CouponApplication.instance!!.getSharedPreferences("tao", Context.MODE_PRIVATE)

    fun readString(key: String): String = preferences.getString(key, "") ?: ""

    @JvmOverloads
    fun readInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    fun writeString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun writeInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
