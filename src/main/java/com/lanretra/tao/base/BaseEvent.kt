package com.lanretra.tao.base

/**
 * 通过 RxBus 发送的事件，tag 区分事件类型
 */
class BaseEvent @JvmOverloads constructor(
    val tag: String,
    val data: Any?,
    val msg: String? = null,
    val code: Int? = null
)
