/*
 * Follow or unfollow; the SerializedName strings match the constant names, so both serializers
 * agree.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class FollowState {
    @SerializedName("FOLLOW")
    FOLLOW,

    @SerializedName("UNFOLLOW")
    UNFOLLOW
}
