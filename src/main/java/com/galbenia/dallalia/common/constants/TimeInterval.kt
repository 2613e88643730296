/*
 * Time windows; Gson uses short strings such as 1d or 30d, while kotlinx.serialization uses the
 * constant names.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class TimeInterval {
    @SerializedName("all_time")
    ALL_TIME,

    @SerializedName("1d")
    ONE_DAY,

    @SerializedName("7d")
    SEVEN_DAYS,

    @SerializedName("30d")
    THIRTY_DAYS
}
