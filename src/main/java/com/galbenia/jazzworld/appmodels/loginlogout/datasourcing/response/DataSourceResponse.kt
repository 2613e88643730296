/*
 * Parcelable response envelope with status codes, description, timing and config strings, an
 * optional Data payload and a raw dataString.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only dataString lacks a default, so every construction must supply it; data is the one var,
 * replaceable afterward.
 */
@Keep
@Parcelize
data class DataSourceResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String
) : Parcelable
