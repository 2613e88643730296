/*
 * Carries package information as one nullable string, null by default.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.models.response.packageinforesponse

data class Data(
    val packageInfo: String? = null
)
