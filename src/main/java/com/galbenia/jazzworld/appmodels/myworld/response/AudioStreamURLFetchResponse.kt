/*
 * Gson fills this holder from a response carrying one stream item instead of a list.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.google.gson.annotations.SerializedName

/**
 * selectedAudioIndex has no serialized name, so Gson matches it by field name; it stays -1 when
 * absent.
 */
data class AudioStreamURLFetchResponse(
    @SerializedName("isSuccess") var isSuccess:Boolean? = null,
    @SerializedName("msg") var msg:String? = null,
    @SerializedName("respCode") var respCode:String? = null,
    @SerializedName("respData") var respData:StreamResponseDataItem? = null,
    var selectedAudioIndex:Int? = -1
)
