package com.valdarix.fling.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The user's review of the app (stars and a comment), as a multipart form.
 */
interface ReviewApi {

    @POST("app-review")
    suspend fun sendReview(
        @Header(value = "Authorization") auth: String,
        @Header(value = "User-Agent") userAgent: String,
        @Body body: MultipartBody
    ): Response<ResponseBody>
}
