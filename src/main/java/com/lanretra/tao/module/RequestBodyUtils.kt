package com.lanretra.tao.module

import com.google.gson.Gson

/**
 * 淘宝 mtop 接口的 data 参数：把参数表转成 JSON 字符串
 */
object RequestBodyUtils {
    fun toRequestBody(params: Map<String, Any?>): String = Gson().toJson(params)
}
