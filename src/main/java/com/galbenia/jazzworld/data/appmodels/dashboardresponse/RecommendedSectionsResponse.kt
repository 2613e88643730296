/*
 * Holds a recommended-sections response: status fields, a RecommendedSectionDynamic payload and
 * raw string fields, all nullable and defaulting to null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamic

/**
 * Only data, responseCode and responseDesc can be reassigned after construction; the other
 * properties are read-only.
 */
data class RecommendedSectionsResponse (
    val msg: String? = null,
    var data : RecommendedSectionDynamic? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null,
)
