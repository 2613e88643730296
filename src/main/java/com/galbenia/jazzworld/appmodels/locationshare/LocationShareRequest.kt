/*
 * Holds a location-share request as mutable, nullable fields that all default to null, so it can
 * be built empty and filled in; equality and copy() cover all seven properties.
 */
package com.galbenia.jazzworld.appmodels.locationshare

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class LocationShareRequest( var location: String? = null
                                 , var latitude: String? = null
                                 , var longitude: String? = null
                                 , var requestHeaders: RequestHeadersMSA? = null
                                 , var requestConfig: String? = null
                                 , var timeStamp: String? = null
                                 , var requestString: String? = null
) {

}
