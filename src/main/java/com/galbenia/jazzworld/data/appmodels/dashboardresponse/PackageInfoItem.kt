/*
 * Holds one package info entry; every field defaults to null, and dateValue alone is mutable.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse

data class PackageInfoItem(
    val parentNumber: String? = null,
    val ownNumber: String? = null,
    var dateValue: String? = null,
    val packageInfoValue: String? = null
)
