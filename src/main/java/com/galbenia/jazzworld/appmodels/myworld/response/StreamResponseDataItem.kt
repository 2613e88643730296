/*
 * Describes one streamable content entry; each SerializedName maps a JSON key of the same name.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null except thumbnailList, which defaults to a new ThumbnailItem.
 */
data class StreamResponseDataItem(
    @SerializedName("contentId")
    var contentId: Int? = null,
    @SerializedName("contentTitle")
    var contentTitle: String? = null,
    @SerializedName("contentType")
    var contentType: String? = null,
    @SerializedName("thumbnailList")
    var thumbnailList: ThumbnailItem? = ThumbnailItem(),
    @SerializedName("audioStreamLink")
    var audioStreamLink: String? = null,
    @SerializedName("streamURL")
    var streamURL: String? = null
)
