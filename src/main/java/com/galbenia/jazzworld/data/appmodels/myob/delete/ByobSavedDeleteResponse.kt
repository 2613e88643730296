package com.galbenia.jazzworld.data.appmodels.myob.delete

/** The server's answer to deleting a saved custom bundle: its result and response codes and messages. */
data class ByobSavedDeleteResponse(
    val resultCode: String? = null,
    val responseCode: String? = null,
    val msg: String? = null,
    val responseDesc: String? = null,
)
