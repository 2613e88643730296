/*
 * Location-share callback with empty success and failure handlers, so neither the response nor the
 * error code is used here.
 */
package com.galbenia.jazzworld.usecase.myAccount

import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi

class MyProfileLocationShareListener internal constructor() :
    ShareLocationApi.OnLocationShareListener {

    override fun onlocationShareSuccess(result: LocationShareResponse) {

    }


    override fun onlocationShareFailure(erroCodeString: String) {

    }
}
