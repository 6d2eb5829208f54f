/*
 * Builds one Retrofit client for the ticket endpoints: a new ticket goes out as Gson JSON, and
 * files are added to an existing ticket, chosen by its id, as a multipart body.
 */
package com.valdarix.fling.freshdesk

import com.valdarix.fling.di.AppDep
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The help desk's ticket API. Its address is the backend's (system property `fling.backend.url`),
 * which serves the tickets too.
 */
class FreshDeskService(baseUrl: String = System.getProperty(AppDep.BACKEND_URL_PROPERTY) ?: "http://localhost/") {

    interface Api {
        @POST("api/v2/tickets")
        suspend fun createTicket(@Body ticket: FreshDeskTicket): Response<ResponseBody>

        @PUT("api/v2/tickets/{id}")
        suspend fun addLogs(@Path("id") id: Int, @Body attachments: MultipartBody): Response<ResponseBody>
    }

    /**
     * Retrofit rejects a base URL without a trailing slash; the relative endpoint paths resolve
     * below it.
     */
    val api: Api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)
}
