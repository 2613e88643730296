/*
 * Location-share listener whose success and failure callbacks both do nothing, discarding the
 * response and the error code string.
 */
package com.galbenia.jazzworld.usecase.myAccount

import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi

class LocationShareCallback : ShareLocationApi.OnLocationShareListener {

    override fun onlocationShareSuccess(result: LocationShareResponse) {
    }

    override fun onlocationShareFailure(erroCodeString: String) {
    }
}
