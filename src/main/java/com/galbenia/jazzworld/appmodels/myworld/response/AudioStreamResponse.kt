/*
 * Gson fills this holder from a response body: a success flag, message, code and a list of stream
 * items, any of which may stay null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.google.gson.annotations.SerializedName

data class AudioStreamResponse(
    @SerializedName("isSuccess") var isSuccess:Boolean? = null,
    @SerializedName("msg") var msg:String? = null,
    @SerializedName("respCode") var respCode:String? = null,
    @SerializedName("respData") var respData:List<StreamResponseDataItem?>? = null
)
