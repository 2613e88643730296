package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/** The other networks' bundle catalogues, one list per operator. */
data class Data(
    val telenorbundledata: List<OmnoBundleData>? = null,
    val zongbundledata: List<OmnoBundleData>? = null,
    val ufonebundledata: List<OmnoBundleData>? = null
)
