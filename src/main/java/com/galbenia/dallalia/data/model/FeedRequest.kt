/*
 * Carries an optional paging cursor, page size and discovery filters for a feed request; every
 * field defaults to null.
 */
package com.galbenia.dallalia.data.model

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.common.constants.DiscoverType
import com.galbenia.dallalia.common.constants.LocationRadius
import com.galbenia.dallalia.common.constants.TimeInterval

data class FeedRequest(
    val pageSize: Int? = null,
    val cursor: String? = null,
    @SerializedName("discovery_type")
    val type: DiscoverType? = null,
    val timeInterval: TimeInterval? = null,
    val locationRadius: LocationRadius? = null
)
