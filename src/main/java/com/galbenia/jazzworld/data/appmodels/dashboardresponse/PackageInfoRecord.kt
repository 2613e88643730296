/*
 * Wraps a list of PackageInfoItem entries; the list itself may be null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse

data class PackageInfoRecord(
    val packageInfoList: List<PackageInfoItem>? = null
)
