package com.valdarix.fling.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * A message to support (the question, contact and logs), as a multipart form.
 */
interface SupportApi {

    @POST("support")
    suspend fun sendSupportMessage(
        @Header(value = "Authorization") auth: String,
        @Header(value = "User-Agent") userAgent: String,
        @Body body: MultipartBody
    ): Response<ResponseBody>
}
