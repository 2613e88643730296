/*
 * Envelope pairing status strings with a nested city list, all nullable with null defaults.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

/**
 * Only data is var, so it can be reassigned after construction.
 */
data class IslamicCityResponse(val msg: String? = null,
                               var data: IslamicCityListResponse? = null,
                               val resultCode: String? = null,
                               val execTime: String? = null,
                               val responseCode: String? = null,
                               val responseDesc: String? = null,
                               val responseConfig: String? = null,
                               val dataString: String? = null)
