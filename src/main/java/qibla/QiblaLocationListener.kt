package qibla

import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import android.content.Context
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi

/**
 * Records when a share last succeeded; the view model reads this time to skip sharing again within
 * thirty minutes.
 */
class QiblaLocationListener internal constructor(private val context: Context) : ShareLocationApi.OnLocationShareListener {
    override fun onlocationShareSuccess(result: LocationShareResponse) {
        PrefUtils.saveQiblaLocationTime(context, System.currentTimeMillis().toString())
    }

    /**
     * A failed share leaves the stored time unchanged, so the next location fix tries again.
     */
    override fun onlocationShareFailure(erroCodeString: String) {
        AppLogger.debug("onLocationSharedFail", erroCodeString)
    }
}
