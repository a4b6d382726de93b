package com.lanretra.tao.module

import io.reactivex.subjects.PublishSubject

/**
 * 用 RxJava 实现的事件总线
 */
object RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }
}
