/*
 * Holds the reply to a location-share request as nullable strings that default to null; only the
 * first three can be reassigned after construction.
 */
package com.galbenia.jazzworld.appmodels.locationshare

data class LocationShareResponse(var resultCode: String? = null
                                 , var msg: String? = null
                                 , var execTime: String? = null
                                 , val responseDesc: String? = null
                                 , val responseCode: String? = null
                                 , val responseConfig: String? = null
                                 , val dataString: String? = null
)
