/*
 * Builds one shared Retrofit client and TaoBaoService when the object is first accessed. It then
 * offers three fetch methods. Each wraps a service Observable with a retry, runs the request on
 * the IO scheduler and delivers the result to the caller's Observer on the Android main thread.
 * The two init blocks and the property initializers run in source order, so retrofit is assigned
 * before the second block creates taoService.
 */
package com.lanretra.tao.module

import com.google.gson.GsonBuilder

import com.lanretra.tao.bean.DetailsEntity
import com.lanretra.tao.bean.PicDetails
import com.lanretra.tao.bean.SearchWord
import com.lanretra.tao.utils.Constant

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpRetrofitManager {
    private var DEFAULT_TIMEOUT = 10

    private var instance: HttpRetrofitManager? = null
    private lateinit var retrofit: Retrofit//初始化只执行一次


    init {
        //自定义OkHttpClient
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(LoggerInterceptor(true))
        //设置超时

        builder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // serializeNulls makes Gson write null fields into request bodies instead of omitting
        // them.
        val gson = GsonBuilder().serializeNulls().create()
        //创建Retrofit
        retrofit = Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(ToStringConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(Constant.TAOBAO_URL).build()
    }

    /**
     * With retry(1), a failed request is resubscribed once, so each call is tried at most twice
     * before onError reaches the observer.
     */
    private var retryCount: Long = 1
    private lateinit var taoService: TaoBaoService

    /**
     * RxJava2+Retrofit的异步模型：传入Observerable,订阅一个Observer
     */
    private fun <T> toSubscribe(observable: Observable<T>, observer: Observer<T>) {
        //在IO线程请求网络
        observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            //在主线程
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)//订阅一个观察者
    }

    /**
     * 获取详情
     *
     * @param observer
     */
    fun getDetails(observer: Observer<DetailsEntity>, id: String) {
        val observable  =
            taoService.getDetails(
                id
            ).retry(retryCount)
        toSubscribe(observable, observer)
    }
    fun getPicDetails(observer: Observer<PicDetails>, id: String) {
        val observable  =
            taoService.getPicDetails(
                id
            ).retry(retryCount)
        toSubscribe(observable, observer)
    }
    fun getWords(observer: Observer<SearchWord>, id: String) {
        val observable  =
            taoService.getWord(
                id
            ).retry(retryCount)
        toSubscribe(observable, observer)
    }

    /**
     * Always hands back the object itself; the instance field only caches that same reference.
     */
    fun getInstance(): HttpRetrofitManager {
        if (instance == null) {
            instance = HttpRetrofitManager
        }
        return instance!!
    }

    /**
     * Maps an HttpResult to its data field, for use with map() on a response stream.
     */
    class HttpResultFunc<T> : Function<HttpResult<T>, T> {
        override fun apply(result: HttpResult<T>): T {
            return result.data
        }
    }
    /**
     * Must stay below the first init block, because retrofit is a lateinit that is only assigned
     * there.
     */
    init {
        //创建Service

        taoService =
            retrofit.create(TaoBaoService::class.java)
    }
}
