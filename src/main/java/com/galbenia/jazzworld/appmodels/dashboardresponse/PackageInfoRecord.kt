/*
 * Wraps an optional list of PackageInfoItem; null and empty are distinct states.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import androidx.annotation.Keep

@Keep
data class PackageInfoRecord(
    val packageInfoList: List<PackageInfoItem>? = null
)
