/*
 * Data holder for a recommended-sections dashboard response: every field is nullable and defaults
 * to null, and only data, responseCode and responseDesc can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamic

data class RecommendedSectionsResponse(
    val msg : String? = null,
    var data: RecommendedSectionDynamic? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
