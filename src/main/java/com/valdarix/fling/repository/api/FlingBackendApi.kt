/*
 * Declares the Retrofit endpoints of the book backend, which FlingBackendApiService turns into a
 * live client. Every method takes the Authorization header value from its caller, so the token
 * goes with each request rather than being set on the client. A List parameter is sent as the same
 * query key repeated once for each element. Each method returns an unexecuted Call that the caller
 * must execute or enqueue, and the Gson converter decodes the reply.
 */
package com.valdarix.fling.repository.api

import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.BookGroupWithCoversPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface FlingBackendApi {

    @GET("book-covers")
    fun getBookCovers(
        @Header(value = "Authorization") auth: String,
        @Query(value = "bookIds") bookIds: List<String>
    ): Call<ResponsePdo<List<BookCoverPdo>>>

    /**
     * Each category becomes its own categories[] pair, so [a, b] gives
     * categories[]=a&categories[]=b, and an empty list adds no pair at all.
     */
    @GET("book-covers-by-category")
    fun getBookCoversByCategory(
        @Header(value = "Authorization") auth: String,
        @Query(value = "disable_superbooks_ab") disableSuperBooksAb: Boolean,
        @Query(value = "categories[]") categories: List<String>,
        @Query(value = "locale") locale: String,
        @Query(value = "modest") modest: String
    ): Call<ResponsePdo<List<BookGroupWithCoversPdo>>>

    @GET("book-covers-by-collection")
    fun getBookCoversByCollection(
        @Header(value = "Authorization") auth: String,
        @Query(value = "disable_superbooks_ab") disableSuperBooksAb: Boolean,
        @Query(value = "collections[]") collections: List<String>,
        @Query(value = "locale") locale: String,
        @Query(value = "modest") modest: String
    ): Call<ResponsePdo<List<BookGroupWithCoversPdo>>>

    /**
     * The declared type is Any, so Gson builds generic maps, lists, strings, doubles and booleans
     * instead of a typed object.
     */
    @GET(value = "book-meta")
    fun getBookMeta(
        @Header(value = "Authorization") auth: String
    ): Call<Any>

    /**
     * This shares the recommendations path with getRecommendations. The only_covers default
     * differs (false here, true there), and so does the decoded element type. Because only_covers
     * comes before locale, a caller that leaves it out must pass the later arguments by name.
     */
    @GET(value = "recommendations")
    fun getOnboardingRecommendations(
        @Header(value = "Authorization") auth: String,
        @Query(value = "disable_superbooks_ab") disableSuperBooksAb: Boolean,
        @Query(value = "only_covers") only_covers: Boolean = false,
        @Query(value = "locale") locale: String,
        @Query(value = "modest") modest: String
    ): Call<ResponsePdo<List<BookPdo>>>

    /**
     * The Kotlin default fills in only_covers before Retrofit builds the URL, so leaving it out
     * still sends only_covers=true.
     */
    @GET(value = "recommendations")
    fun getRecommendations(
        @Header(value = "Authorization") auth: String,
        @Query(value = "disable_superbooks_ab") disableSuperBooksAb: Boolean,
        @Query(value = "only_covers") only_covers: Boolean = true,
        @Query(value = "locale") locale: String,
        @Query(value = "modest") modest: String
    ): Call<ResponsePdo<List<BookCoverPdo>>>

    @GET("search-book-covers")
    fun getSearchBooks(
        @Header(value = "Authorization") auth: String,
        @Query(value = "disable_superbooks_ab") disableSuperBooksAb: Boolean,
        @Query(value = "search") query: String,
        @Query(value = "search_fields") fields: String,
        @Query(value = "locale") locale: String,
        @Query(value = "modest") modest: String
    ): Call<ResponsePdo<List<BookCoverPdo>>>

    @GET(value = "ping")
    fun ping(
        @Header(value = "Authorization") auth: String
    ): Call<String>

}
