package com.lanretra.tao.module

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
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * 商城接口，返回 {code, msg, data}；需要登录的接口靠请求头 token 识别用户
 */
interface TaoService {

    // 用户
    @FormUrlEncoded
    @POST("api/user/register")
    fun register(@Field("account") account: String, @Field("password") pwd: String,
                 @Field("code") code: String): Observable<HttpResult<Result>>

    @FormUrlEncoded
    @POST("api/user/login")
    fun login(@Field("account") account: String, @Field("password") pwd: String): Observable<HttpResult<User>>

    @FormUrlEncoded
    @POST("api/user/login_code")
    fun loginByCode(@Field("account") account: String, @Field("code") code: String,
                    @Field("password") pwd: String?, @Field("openid") openid: String?): Observable<HttpResult<User>>

    @FormUrlEncoded
    @POST("api/user/login_wechat")
    fun loginByWechat(@Field("openid") openid: String?, @Field("unionid") unionid: String?,
                      @Field("nickname") nickname: String?, @Field("headImgUrl") headImgUrl: String?,
                      @Field("sex") sex: String?, @Field("province") province: String?,
                      @Field("country") country: String?, @Field("city") city: String?,
                      @Field("accessToken") accessToken: String?,
                      @Field("refreshToken") refreshToken: String?): Observable<HttpResult<User>>

    @FormUrlEncoded
    @POST("api/user/password")
    fun password(@Field("account") account: String, @Field("password") pwd: String,
                 @Field("code") code: String): Observable<HttpResult<Result>>

    @FormUrlEncoded
    @POST("api/user/bind_phone")
    fun bindPhone(@Field("account") account: String, @Field("code") code: String): Observable<HttpResult<String>>

    @GET("api/user/verify_phone")
    fun verifyPhone(@Query("phone") phone: String?): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("api/sms/code")
    fun getCode(@Field("account") account: String, @Field("dispatch") dispatch: String): Observable<HttpResult<CodeResult>>

    @GET("api/user/mine")
    fun getMine(): Observable<HttpResult<MineData>>

    @GET("api/user/poster")
    fun getUserPoster(): Observable<HttpResult<Poster>>

    @GET("api/user/team")
    fun getSub(@Query("page") page: Int, @Query("level") level: Int): Observable<HttpResult<TeamSubData>>

    @GET("api/user/report")
    fun getReport(): Observable<HttpResult<Report>>

    @GET("api/user/bill")
    fun getBill(@Query("page") page: Int): Observable<HttpResult<BillEntity>>

    @GET("api/user/balance")
    fun getBalance(): Observable<HttpResult<CashEntity>>

    @FormUrlEncoded
    @POST("api/user/withdraw")
    fun requestBalance(@Field("money") money: Double): Observable<HttpResult<CashEntity>>

    @FormUrlEncoded
    @POST("api/user/alipay")
    fun setAlipay(@Field("account") account: String?, @Field("name") name: String?,
                  @Field("phone") phone: String?, @Field("code") code: String?): Observable<HttpResult<String>>

    @GET("api/order/list")
    fun getOrder(@Query("page") page: Int, @Query("level") level: Int, @Query("timeType") timeType: Int,
                 @Query("status") status: Int, @Query("orderSn") orderSn: String?): Observable<HttpResult<Order>>

    // 首页与分类
    @GET("api/home/index")
    fun getIndex(): Observable<HttpResult<HomeMainEntity>>

    @GET("api/home/list")
    fun getHome(): Observable<HttpResult<List<Home>>>

    @GET("api/category/list")
    fun getCategory(): Observable<HttpResult<List<Category>>>

    @GET("api/category/home")
    fun getHomeCategory(): Observable<HttpResult<List<HomeCategory>>>

    @GET("api/ad/list")
    fun getAd(@Query("positionId") positionId: String): Observable<HttpResult<AdEntity>>

    @GET("api/app/push_info")
    fun pushinfo(): Observable<HttpResult<PushInfoEntity>>

    @GET("api/app/version")
    fun getVersion(@Query("version") version: String?): Observable<HttpResult<Version>>

    // 商品
    @GET("api/product/list")
    fun getProduct(@Query("page") page: Int, @Query("cid") cid: Int?, @Query("type") type: Int?,
                   @Query("field") field: Int?, @Query("min") min: Int?, @Query("max") max: Int?,
                   @Query("keyword") keyword: String?, @Query("order") order: Int?,
                   @Query("sort") sort: String?): Observable<HttpResult<ProductData>>

    @GET("api/product/search")
    fun getSearchProduct(@Query("page") page: Int, @Query("field") field: Int?, @Query("min") min: Int?,
                         @Query("max") max: Int?, @Query("keyword") keyword: String?, @Query("order") order: Int?,
                         @Query("sort") sort: String?): Observable<HttpResult<ProductData>>

    @GET("api/product/detail")
    fun getProductDetails(@Query("goodsId") id: String): Observable<HttpResult<ProductDetails>>

    @GET("api/product/similar")
    fun getProductSimilar(@Query("goodsId") goodsId: String): Observable<HttpResult<List<SimilarEntity>>>

    @GET("api/product/poster")
    fun getPoster(@Query("goodsId") goodsId: Long): Observable<HttpResult<Poster>>

    @GET("api/product/copywriting")
    fun copyWriting(@Query("goodsId") goodsId: String): Observable<HttpResult<CopyWritingEntity>>

    @GET("api/product/password")
    fun getPwd(@Query("goodsId") id: Long): Observable<HttpResult<Password>>

    @GET("api/product/conversion")
    fun conversion(@Query("content") content: String?): Observable<HttpResult<ConversionEntity>>

    @GET("api/product/transformation")
    fun transformation(@Query("keyword") keyword: String): Observable<HttpResult<Transformation>>

    @GET("api/product/coupon")
    fun coupon(@Query("url") url: String): Observable<HttpResult<CouponEntity>>

    @GET("api/product/dtk_detail")
    fun dtk_detail(@Query("sort") sort: String?, @Query("url") url: String): Observable<HttpResult<DtkDetailsEntity>>

    @GET("api/material/nav")
    fun getMaterialNav(@Query("id") id: Int): Observable<HttpResult<NineNavEntity>>

    @GET("api/material/product")
    fun getMaterialProduct(@Query("page") page: Int, @Query("materialId") materialId: Int?,
                           @Query("field") field: Int?, @Query("min") min: Int?, @Query("max") max: Int?,
                           @Query("order") order: Int?, @Query("sort") sort: String?): Observable<HttpResult<NineProductEntity>>

    @GET("api/nine/nav")
    fun getNineNav(): Observable<HttpResult<NineNavEntity>>

    @GET("api/nine/product")
    fun getNineGoods(@Query("page") page: Int, @Query("column") column: String?,
                     @Query("navId") navId: Int?): Observable<HttpResult<NineProductEntity>>

    @GET("api/find/list")
    fun boutique(@Query("page") page: Int): Observable<HttpResult<Find>>

    @GET("api/search/hot_words")
    fun getHotWords(): Observable<HttpResult<HotWordsEntity>>

    @FormUrlEncoded
    @POST("api/log")
    fun log(@Field("status") status: String, @Field("goodsId") goodsId: String): Observable<HttpResult<String>>

    // 收藏：collect 切换商品的收藏状态
    @GET("api/collection/list")
    fun getCollectionList(@Query("page") page: Int): Observable<HttpResult<ProductData>>

    @FormUrlEncoded
    @POST("api/collection/collect")
    fun collection(@Field("goodsId") id: String): Observable<HttpResult<Collect>>

    @FormUrlEncoded
    @POST("api/collection/cancel")
    fun cancelCollection(@Field("ids") id: String): Observable<HttpResult<String>>

    // 签到与任务
    @GET("api/sign/info")
    fun getSignIn(): Observable<HttpResult<SingResult>>

    @POST("api/sign/sign_in")
    fun signIn(): Observable<HttpResult<Sign>>

    @GET("api/task/list")
    fun getTask(): Observable<HttpResult<List<TaskListEntity>>>

    @GET("api/task/product")
    fun getTaskProduct(@Query("page") page: Int): Observable<HttpResult<ProductData>>

    @FormUrlEncoded
    @POST("api/task/record")
    fun taskRecord(@Field("label") label: String): Observable<HttpResult<String>>

    // 反馈
    @Multipart
    @POST("api/feedback/image")
    fun uploadImage(@PartMap file: Map<String, @JvmSuppressWildcards RequestBody>): Observable<HttpResult<UploadImage>>

    @Multipart
    @POST("api/feedback/commit")
    fun commitFeedback(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
                       @PartMap file: Map<String, @JvmSuppressWildcards RequestBody>): Observable<HttpResult<String>>
}
