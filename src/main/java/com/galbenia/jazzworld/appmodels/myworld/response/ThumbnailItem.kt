/*
 * Holds one set of thumbnail image strings, mapped by Gson from JSON keys of the same names; any
 * absent key stays null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.google.gson.annotations.SerializedName

data class ThumbnailItem(
        @SerializedName("square") var square: String?=null,
        @SerializedName("mobileHorizontal") var mobileHorizontal: String?=null,
        @SerializedName("horizontal") var horizontal: String?=null,
        @SerializedName("mobileSquare")var mobileSquare: String?=null
)
