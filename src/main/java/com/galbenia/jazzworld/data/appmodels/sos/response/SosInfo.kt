/*
 * Holds one decoded response's nullable texts and banner image list; both Gson and
 * kotlinx.serialization can read it, since each JSON key matches its property name.
 */
package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the JSON stay null, and callers must check
 * each field before using it.
 */
@Serializable
data class SosInfo (
    @SerializedName("pageTitle")
    var pageTitle: String? = null,
    @SerializedName("personalNumberTitle")
    var personalNumberTitle: String? = null,
    @SerializedName("govNumberTitle")
    var govNumberTitle: String? = null,
    @SerializedName("personalAddNumberText")
    var personalAddNumberText: String? = null,
    @SerializedName("personalDesTitle")
    var personalDesTitle: String? = null,
    @SerializedName("personalDes1")
    var personalDes1: String? = null,
    @SerializedName("personalDes2")
    var personalDes2: String? = null,
    @SerializedName("bannerImage")
    var bannerImage: List<BannerImage>? = null
)
