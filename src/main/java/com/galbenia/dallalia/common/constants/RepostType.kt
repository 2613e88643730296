/*
 * Repost or undo it; Gson and kotlinx.serialization both write REPOST or UNREPOST.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class RepostType {
    @SerializedName("REPOST")
    REPOST,

    @SerializedName("UNREPOST")
    UNREPOST
}
