package com.lanretra.tao.module

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * 打印请求日志，showBody 为 true 时同时打印请求体和返回体
 */
class LoggerInterceptor(private val showBody: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "${request.method()} ${request.url()}")
        if (showBody) {
            request.body()?.let {
                val buffer = Buffer()
                it.writeTo(buffer)
                Log.d(TAG, buffer.readUtf8())
            }
        }
        val response = chain.proceed(request)
        Log.d(TAG, "${response.code()} ${request.url()}")
        if (showBody) {
            Log.d(TAG, response.peekBody(1024 * 1024).string())
        }
        return response
    }

    companion object {
        private const val TAG = "http"
    }
}
