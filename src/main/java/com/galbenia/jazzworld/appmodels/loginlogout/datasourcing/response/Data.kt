/*
 * Parcelable holder of an optional banner name and dashboard redirection type, used as
 * DataSourceResponse's data payload.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Data(
    val bannerName: String? = null,
    val dashboardRedirectiontype: String? = null
) : Parcelable
