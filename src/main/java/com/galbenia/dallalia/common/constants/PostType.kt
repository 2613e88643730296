/*
 * Standard post or repost; the SerializedName strings equal the constant names, so either
 * serializer writes the same text.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class PostType {
    @SerializedName("STANDARD")
    STANDARD,

    @SerializedName("REPOST")
    REPOST
}
