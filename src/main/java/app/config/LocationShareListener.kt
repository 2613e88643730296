/*
 * Handles ShareLocationApi results: failures do nothing, and a success stores the current time in
 * preferences through PrefUtils, using the view model's context.
 */
package app.config

import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.data.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi

class LocationShareListener internal constructor(private val viewModel: GoLootLoViewModel) :
    ShareLocationApi.OnLocationShareListener {

    override fun onlocationShareFailure(erroCodeString: String) {
        // Failures are ignored
    }

    override fun onlocationShareSuccess(result: LocationShareResponse) {
        // The time is saved as epoch milliseconds in string form.
        PrefUtils.saveGolootloLocationTime(
            viewModel.context,
            System.currentTimeMillis().toString()
        )
    }
}
