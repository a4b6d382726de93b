/*
 * Declares Retrofit endpoints; each call returns an RxJava Observable of the parsed response, and
 * both detail calls send their argument as the data query parameter.
 */
package com.lanretra.tao.module

import com.lanretra.tao.bean.DetailsEntity
import com.lanretra.tao.bean.PicDetails
import com.lanretra.tao.bean.SearchWord

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface TaoBaoService {

    @GET("h5/mtop.taobao.detail.getdetail/6.0/?")
    fun getDetails(
            @Query("data") id: String): Observable<DetailsEntity>

    @GET("h5/mtop.taobao.detail.getdesc/6.0/?")
    fun getPicDetails(
            @Query("data") id: String): Observable<PicDetails>

    /**
     * The code parameter defaults to utf-8, so callers may pass only q.
     */
    @GET("sug")
    fun getWord(
            @Query("q") id: String,
            @Query("code") code: String = "utf-8")
            : Observable<SearchWord>

}
