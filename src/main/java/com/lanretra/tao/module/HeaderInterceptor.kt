/*
 * Sets fixed headers on each outgoing OkHttp request (JSON content type, the stored token, app
 * name and version) and then hands it to the rest of the chain.
 */
package com.lanretra.tao.module

import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.SharePreferencesUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

object HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any earlier value with the same name, and the original method and body
        // are carried over unchanged.
        val requestBuilder = request.newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .header("token",SharePreferencesUtil.readString("token"))//这里是在请求头添加Token属性，
            .header("apkname",Constant.APPNAME)
            .header("version",Constant.VERSION)
            .method(request.method(), request.body())
        return chain.proceed(requestBuilder.build())
    }

}
