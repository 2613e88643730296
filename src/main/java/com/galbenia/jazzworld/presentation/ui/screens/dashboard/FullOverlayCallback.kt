/*
 * Receives the full-overlay request result. On success it stores the returned data as the session
 * bundle entry, asks the dashboard model to open a link for BundleEntry.current() using the held
 * context, then logs the data. On failure it only logs the error text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.OnFullOverlayListeners
import common.BundleEntry
import app.util.AppLogger
import utils.SessionManager

class FullOverlayCallback internal constructor(private val model: DashboardViewModel, private val context: Context) : OnFullOverlayListeners {
    override fun onFullOverlaySuccess(data: Data?) {
        SessionManager.getInstance().setBundleEntry(data)
        model.openLink(context, BundleEntry.current())
        AppLogger.log("TAG_OVERLAY", "onSuccess: $data")
    }

    override fun onFullOverlayFailed(errorText: String?, errorCode: String) {
        AppLogger.log("TAG_OVERLAY", "errorText: $errorText ")
    }
}
