package com.galbenia.jazzworld.data.appmodels.dashboard.models.response

/**
 * Data class for safe mode data of api calls
 */
data class ApiCallsSafeModeResponse (
    val array:List<ApiCallsSafeMode> = emptyList(),
)
