/*
 * Carries package info as one nullable string, null by default.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse

data class Data(
    val packageInfo: String? = null
)
