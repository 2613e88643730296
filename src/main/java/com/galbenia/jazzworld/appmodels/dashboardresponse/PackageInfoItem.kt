/*
 * Holds four optional strings; dateValue alone is var, so it can change after construction.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import androidx.annotation.Keep

@Keep
data class PackageInfoItem(
    val parentNumber: String? = null,
    val ownNumber: String? = null,
    var dateValue: String? = null,
    val packageInfoValue: String? = null
)
