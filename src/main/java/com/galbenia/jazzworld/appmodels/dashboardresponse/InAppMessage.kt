/*
 * Holds two optional strings; isShow is typed as String rather than Boolean.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import androidx.annotation.Keep

@Keep
data class InAppMessage(
    val isShow: String? = null,
    val messageText: String? = null
)
