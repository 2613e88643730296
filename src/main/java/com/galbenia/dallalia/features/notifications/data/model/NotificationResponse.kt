/*
 * Wraps one page of notifications with a flag saying whether more pages exist.
 */
package com.galbenia.dallalia.features.notifications.data.model

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("data")
    val data: List<NotificationItem>? = null,
    val hasMoreData: Boolean = false
)
