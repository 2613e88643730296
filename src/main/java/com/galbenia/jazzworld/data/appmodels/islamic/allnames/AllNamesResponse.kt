package com.galbenia.jazzworld.data.appmodels.islamic.allnames

/** Answer of the names request; in the signed form the names arrive in dataString. */
data class AllNamesResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    var data: AllNames? = null,
    val dataString: String? = null,
)
