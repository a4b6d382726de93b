/*
 * Builds one Retrofit client for TaoService and exposes one method per backend call, each handing
 * the call's Observable to a caller-supplied BaseObserver. The init block puts OkHttp (header and
 * logging interceptors, 20-second timeouts, SSL settings from SSLSocketClient) under Retrofit,
 * with Gson conversion and the RxJava2 call adapter. Every public method goes through toSubscribe,
 * which runs the request on the io scheduler and delivers callbacks on the Android main thread.
 * Many methods add retry(1), so one failure sends the request a second time before the observer
 * sees an error; the rest pass the Observable straight through. Requests start as soon as a method
 * is called, and no method returns a value.
 */
package com.lanretra.tao.module

import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.AdEntity
import com.lanretra.tao.bean.BillEntity
import com.lanretra.tao.bean.CashEntity
import com.lanretra.tao.bean.Category
import com.lanretra.tao.bean.CodeResult
import com.lanretra.tao.bean.Collect
import com.lanretra.tao.bean.ConversionEntity
import com.lanretra.tao.bean.CopyWritingEntity
import com.lanretra.tao.bean.CouponEntity
import com.lanretra.tao.bean.DtkDetailsEntity
import com.lanretra.tao.bean.Find
import com.lanretra.tao.bean.Home
import com.lanretra.tao.bean.HomeCategory
import com.lanretra.tao.bean.HomeMainEntity
import com.lanretra.tao.bean.HotWordsEntity
import com.lanretra.tao.bean.MineData
import com.lanretra.tao.bean.NineNavEntity
import com.lanretra.tao.bean.NineProductEntity
import com.lanretra.tao.bean.Order
import com.lanretra.tao.bean.Password
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.bean.ProductData
import com.lanretra.tao.bean.ProductDetails
import com.lanretra.tao.bean.PushInfoEntity
import com.lanretra.tao.bean.Report
import com.lanretra.tao.bean.Result
import com.lanretra.tao.bean.Sign
import com.lanretra.tao.bean.SimilarEntity
import com.lanretra.tao.bean.SingResult
import com.lanretra.tao.bean.TaskListEntity
import com.lanretra.tao.bean.TeamSubData
import com.lanretra.tao.bean.Transformation
import com.lanretra.tao.bean.UploadImage
import com.lanretra.tao.bean.User
import com.lanretra.tao.bean.Version
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.SSLSocketClient
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object, its init block runs once, on first access, under JVM class-initialisation
 * locking. All callers therefore share one OkHttp client, connection pool and service proxy.
 */
object RetrofitManager {
    private var retrofit: Retrofit
    /**
     * Proxy that every public method calls; its endpoint methods can return Observable because of
     * the RxJava2 call adapter registered in init.
     */
    private var taoService: TaoService

    init {

        // Interceptors run in the order they are added, so HeaderInterceptor handles each request
        // before LoggerInterceptor does. OkHttp's own retryOnConnectionFailure only covers
        // connection-level failures and is separate from the Rx retry(1) used below. Connect, read
        // and write each have their own 20-second limit, so a slow response can take longer than
        // 20 seconds in total.
        val okHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(HeaderInterceptor)
                .addInterceptor(LoggerInterceptor(true))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build()

        // Every relative path in TaoService is resolved against Constant.BASE_URL. Retrofit
        // rejects a base URL whose path does not end in "/". Gson turns response JSON into the
        // generic type each observer expects.
        retrofit = Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        // RxJava2CallAdapterFactory.create() makes synchronous calls that execute on the
        // subscribing thread, which is why toSubscribe must move subscription onto the io
        // scheduler.
        taoService = retrofit.create(TaoService::class.java)
    }

    /**
     * Subscribes right away and returns nothing. The only handle for cancelling is the Disposable
     * passed to the observer's onSubscribe.
     */
    private fun <T> toSubscribe(observable: Observable<T>, subscriber: Observer<T>) {
        // subscribeOn(io) runs the HTTP call off the main thread wherever it appears in the chain.
        // observeOn(mainThread) affects only what follows it, so onNext, onError and onComplete
        // arrive on the UI thread. unsubscribeOn(io) keeps the cancellation of the underlying call
        // off the main thread when the observer disposes.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }


    fun bindPhone(subscriber: BaseObserver<String>, account: String, code: String) {
        // retry(1) resubscribes once after onError, which sends the same request again. If the
        // first attempt fails and the second succeeds, the observer sees only the success. If both
        // attempts fail, it sees only the second error.
        val observable = taoService.bindPhone(account, code).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun boutique(subscriber: BaseObserver<Find>, page: Int) {
        val observable = taoService.boutique(page).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun cancelCollection(subscriber: BaseObserver<String>, id: String) {
        val observable = taoService.cancelCollection(id).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun collection(subscriber: BaseObserver<Collect>, id: String) {
        val observable = taoService.collection(id).retry(1)
        toSubscribe(observable, subscriber)
    }

    /**
     * Both maps are sent through the same service call, and a retry sends them again with the same
     * arguments.
     */
    fun commitFeedback(subscriber: BaseObserver<String>, params: Map<String, RequestBody>,file: Map<String, RequestBody>) {
        val observable = taoService.commitFeedback(params,file).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun conversion(subscriber: BaseObserver<ConversionEntity>, content: String?) {
        val observable = taoService.conversion(content).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun copyWriting(subscriber: BaseObserver<CopyWritingEntity>, goodsId: String) {
        // No retry, so the first failure goes straight to the observer's onError.
        toSubscribe(taoService.copyWriting(goodsId), subscriber)
    }

    fun coupon(subscriber: BaseObserver<CouponEntity>,url: String) {
        val observable = taoService.coupon(url).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun dtk_detail(subscriber: BaseObserver<DtkDetailsEntity>, sort: String?,url:String) {
        val observable = taoService.dtk_detail(sort,url).retry(1)
        toSubscribe(observable, subscriber)
    }

    /**
     * Routes to the service's password endpoint, passing account, new password and verification
     * code in that order.
     */
    fun forgetPwd(subscriber: BaseObserver<Result>, account: String, pwd: String,code: String) {
        val observable = taoService.password(account, pwd,code).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getAd(subscriber: BaseObserver<AdEntity>, positionId: String) {
        val observable = taoService.getAd(positionId).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getBalance(subscriber: BaseObserver<CashEntity>) {
        // Like getCategory, getHome, getMine and others here without retry, this issues exactly
        // one request per call.
        toSubscribe(taoService.getBalance(), subscriber)
    }

    fun getBill(subscriber: BaseObserver<BillEntity>, page: Int) {
        val observable = taoService.getBill(page).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getCategory(subscriber: BaseObserver<List<Category>>) {
        toSubscribe(taoService.getCategory(), subscriber)
    }

    /**
     * Not retried, so each call asks for at most one code. A failure reaches the observer after a
     * single attempt.
     */
    fun getCode(subscriber: BaseObserver<CodeResult>, account: String, dispatch: String) {
        toSubscribe(taoService.getCode(account, dispatch), subscriber)
    }

    fun getCollectionList(subscriber: BaseObserver<ProductData>, page: Int) {
        val observable = taoService.getCollectionList(page).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getHome(subscriber: BaseObserver<List<Home>>) {
        toSubscribe(taoService.getHome(), subscriber)
    }

    fun getHomeCategory(subscriber: BaseObserver<List<HomeCategory>>) {
        val observable = taoService.getHomeCategory().retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getHotWords(subscriber: BaseObserver<HotWordsEntity>) {
        val observable = taoService.getHotWords().retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getIndex(subscriber: BaseObserver<HomeMainEntity>) {
        val observable = taoService.getIndex().retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getMaterialNav(subscriber: BaseObserver<NineNavEntity>, id: Int) {
        val observable = taoService.getMaterialNav(id).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getMaterialProduct(subscriber: BaseObserver<NineProductEntity>, page: Int,
                           materialId: Int?, field: Int?, min: Int?, max: Int?, order: Int?,
                           sort: String?) {
        // The nullable filter arguments are passed through unchanged. On retry the identical
        // argument set is sent again.
        val observable = taoService.getMaterialProduct(page, materialId, field, min, max, order,
                sort).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getMine(subscriber: BaseObserver<MineData>) {
        toSubscribe(taoService.getMine(), subscriber)
    }

    fun getNineGoods(subscriber: BaseObserver<NineProductEntity>, page: Int,
                      column: String?, navId: Int?) {
        val observable = taoService.getNineGoods(page, column, navId).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getNineNav(subscriber: BaseObserver<NineNavEntity>) {
        val observable = taoService.getNineNav().retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getOrder(subscriber: BaseObserver<Order>, page: Int, level: Int, timeType: Int,
                 status: Int, orderSn: String?) {
        // orderSn may be null while the numeric filters are required Ints. All are forwarded in
        // the order the service method declares them.
        val observable = taoService.getOrder(page, level, timeType, status, orderSn).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getPoster(subscriber: BaseObserver<Poster>, goodsId: Long) {
        val observable = taoService.getPoster(goodsId).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getProduct(subscriber: BaseObserver<ProductData>, page: Int,
                   cid: Int?, type: Int?, field: Int?, min: Int?, max: Int?,
                   keyword: String?,order: Int?,sort: String?) {
        val observable = taoService.getProduct(page, cid, type, field, min, max, keyword,order,sort).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getProductDetails(subscriber: BaseObserver<ProductDetails>, id: String) {
        val observable = taoService.getProductDetails(id).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getProductSimilar(subscriber: BaseObserver<List<SimilarEntity>>, goodsId: String) {
        val observable = taoService.getProductSimilar(goodsId).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getPwd(subscriber: BaseObserver<Password>, id: Long) {
        val observable = taoService.getPwd(id).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getReport(subscriber: BaseObserver<Report>) {
        toSubscribe(taoService.getReport(), subscriber)
    }

    /**
     * Calls getSignIn on the service and yields a SingResult. The sign method further down calls
     * signIn instead and yields a Sign, so the two are different endpoints.
     */
    fun getSign(subscriber: BaseObserver<SingResult>) {
        toSubscribe(taoService.getSignIn(), subscriber)
    }

    fun getSub(subscriber: BaseObserver<TeamSubData>, page: Int, level: Int) {
        toSubscribe(taoService.getSub(page, level), subscriber)
    }

    fun getTaokerProduct(subscriber: BaseObserver<ProductData>, page: Int,
                           field: Int?, min: Int?, max: Int?, keyword: String?, order: Int?,
                           sort: String?) {
        // Routes to the service's getSearchProduct, with the same filter arguments as getProduct
        // minus cid and type.
        val observable = taoService.getSearchProduct(page, field, min, max, keyword, order,
                sort).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getTask(subscriber: BaseObserver<List<TaskListEntity>>) {
        toSubscribe(taoService.getTask(), subscriber)
    }

    fun getTaskProduct(subscriber: BaseObserver<ProductData>, page: Int) {
        val observable = taoService.getTaskProduct(page).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getUserPoster(subscriber: BaseObserver<Poster>) {
        val observable = taoService.getUserPoster().retry(1)
        toSubscribe(observable, subscriber)
    }

    fun getVersion(subscriber: BaseObserver<Version>, version: String?) {
        toSubscribe(taoService.getVersion(version), subscriber)
    }

    fun log(subscriber: BaseObserver<String>, status: String,goodsId: String) {
        val observable = taoService.log(status,goodsId).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun login(subscriber: BaseObserver<User>, account: String, pwd: String) {
        val observable = taoService.login(account, pwd).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun loginByCode(subscriber: BaseObserver<User>, account: String, code: String,pwd:String?,openid:String?) {
        // pwd and openid are nullable and are forwarded as given, alongside the required account
        // and code.
        val observable = taoService.loginByCode(account, code,pwd,openid).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun loginByWechat(subscriber: BaseObserver<User>,
                      openid:String?,
                      unionid:String?,
                      nickname:String?,
                      headImgUrl:String?,
                      sex:String?,
                      province:String?,
                      country:String?,
                      city:String?,
                      accessToken: String?,
                      refreshToken: String?) {
        // All ten profile and token values are forwarded in declaration order. With retry(1), a
        // failed login is attempted once more with the same tokens.
        val observable = taoService.loginByWechat(openid,unionid,nickname,
                headImgUrl,sex,province,country,city,accessToken,refreshToken).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun pushinfo(subscriber: BaseObserver<PushInfoEntity>) {
        val observable = taoService.pushinfo().retry(1)
        toSubscribe(observable, subscriber)
    }

    fun register(subscriber: BaseObserver<Result>, account: String, pwd: String,code: String) {
        val observable = taoService.register(account, pwd,code).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun requestBalance(subscriber: BaseObserver<CashEntity>, money: Double) {
        // The amount is sent once, with no retry, so a failed request is not automatically
        // repeated.
        toSubscribe(taoService.requestBalance(money), subscriber)
    }

    fun setAlipay(subscriber: BaseObserver<String>, account: String?, name: String?, phone: String?, code: String?) {
        // All four values are nullable and go to the service unchanged. A single attempt is made.
        toSubscribe(taoService.setAlipay(account, name, phone, code), subscriber)
    }

    fun sign(subscriber: BaseObserver<Sign>) {
        toSubscribe(taoService.signIn(), subscriber)
    }

    fun taskRecord(subscriber: BaseObserver<String>, label: String) {
        toSubscribe(taoService.taskRecord(label), subscriber)
    }

    fun transformation(subscriber: BaseObserver<Transformation>, keyword: String) {
        val observable = taoService.transformation(keyword).retry(1)
        toSubscribe(observable, subscriber)
    }

    /**
     * Each map key becomes a multipart part name for the service call. A retry re-sends the same
     * RequestBody instances.
     */
    fun uploadImage(subscriber: BaseObserver<UploadImage>, file: Map<String, RequestBody>) {
        val observable = taoService.uploadImage(file).retry(1)
        toSubscribe(observable, subscriber)
    }

    fun verifyPhone(subscriber:BaseObserver<String>,openid:String?,phone:String?){
        val observable = taoService.verifyPhone(phone).retry(1)
        toSubscribe(observable,subscriber)
    }

    /**
     * 将HttpResult的Data部分剥离出来返回给subscriber
     */
    private class HttpResultFunc<T> : Function<HttpResult<T>, T> {

        /**
         * Returns only the data field of the wrapper, dropping its other fields. If data is null
         * in the response, that null is what the caller gets.
         */
        override fun apply(httpResult: HttpResult<T>): T {
            return httpResult.data
        }
    }
}
