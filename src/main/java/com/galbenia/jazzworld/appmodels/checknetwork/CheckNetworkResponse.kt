/*
 * Models a network-check reply as nullable values, each defaulting to null, so an instance can be
 * built with any subset of fields.
 */
package com.galbenia.jazzworld.appmodels.checknetwork

/**
 * Only data is a var, so only it can be reassigned after construction.
 */
data class CheckNetworkResponse( val msg: String? = null,
                                 var data: Data? = null,
                                 val resultCode: String? = null,
                                 val execTime: String? = null,
                                 val responseCode: String? = null,
                                 val responseDesc: String? = null,
                                 val responseConfig: String? = null,
                                 val dataString: String? = null
)
