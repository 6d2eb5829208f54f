package com.valdarix.fling.freshdesk

import com.google.gson.annotations.SerializedName

/** A new support ticket, in the fields of the help desk's ticket API. */
data class FreshDeskTicket(
    val email: String?,
    val name: String?,
    val description: String,
    val subject: String = "Support request",
    val status: Int = STATUS_OPEN,
    val priority: Int = PRIORITY_LOW,
    @SerializedName("custom_fields") val customField: CustomFields,
) {
    companion object {
        const val STATUS_OPEN = 2
        const val PRIORITY_LOW = 1
    }
}

/** The device and account details a ticket carries. */
data class CustomFields(
    @SerializedName("cf_android_version") val androidVersion: String,
    @SerializedName("cf_product") val product: String,
    @SerializedName("cf_app_version") val appVersion: String,
    @SerializedName("cf_phone") val phone: String,
    @SerializedName("cf_user_id") val userId: String,
)

/** The help desk's answer to a created ticket. */
data class ResultCreatedTicket(val id: Int? = null)

/** The help desk's error answer. */
data class ErrorResponse(
    val description: String,
    val errors: List<ErrorItem> = emptyList(),
)

data class ErrorItem(val field: String? = null, val message: String? = null, val code: String? = null)

/** A parsed help desk answer. */
sealed class ApiResult<out T> {
    data class ApiSuccess<out T>(val data: T?) : ApiResult<T>()
    data class ApiError(val error: ErrorResponse) : ApiResult<Nothing>()
}
