package com.lanretra.tao.module

/**
 * 接口返回的统一格式：{code, msg, data}，code 为 200 时成功
 */
class HttpResult<T>(val code: Int, val msg: String?, val data: T)
