package com.valdarix.fling.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Feedback on a book's content (like or dislike, with checks and a comment), as a multipart form.
 */
interface BookFeedbackApi {

    @POST("book-feedback")
    suspend fun sendFeedback(
        @Header(value = "Authorization") auth: String,
        @Header(value = "User-Agent") userAgent: String,
        @Body body: MultipartBody
    ): Response<ResponseBody>
}
