/*
 * On success, the current time in milliseconds is saved as a string under the view model's
 * locationShareKey.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import utils.PreferenceStore

class LocationShareListener(private val model: GoLootoViewModel) : ShareLocationApi.OnLocationShareListener {
    override fun onlocationShareSuccess(result: LocationShareResponse) {
        PreferenceStore.saveString(model.locationShareKey, System.currentTimeMillis().toString())
    }

    /**
     * A failed share writes nothing, so the stored time stays at the last success.
     */
    override fun onlocationShareFailure(erroCodeString: String) {
        // no-op
    }
}
