/*
 * Handles the dialog's Continue button by opening the banner redirection's web URL in an external
 * browser through Tools.openUrl. When the category, url and webUrl strings all pass
 * Tools.isValidValue, it also logs the redirection on a background thread.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.utils.Tools
import android.util.Log
import dialogs.DialogHelper
import org.jetbrains.anko.doAsync

class BaseActivityBottomGridConfirmExternalWebBrowserZeroRateClosure(
        private val grid: BaseActivityBottomGrid<*>,
        private val redirection: BannerRedirection?,
        private val redirectionCategoryValue: String,
        private val url: String,
        private val webUrl: String
) : DialogHelper.DialogButtonListener {

    override fun ContinueButtonClick() {
        try {
            // This opens redirection?.webUrl. The webUrl constructor argument is only used for
            // logging.
            Tools.openUrl(grid, redirection?.webUrl)

            if (Tools.isValidValue(redirectionCategoryValue) && Tools.isValidValue(url) && Tools.isValidValue(webUrl)) {
                doAsync {
                    LogEvents.logRedirection(redirectionCategoryValue, url, webUrl, redirection?.toggleIdentifier)
                }
            }
        } catch (e: Exception) {
            // Any exception from opening the URL or starting the log is written to Logcat and does
            // not propagate out of the callback.
            Log.e("ConfirmExternalBrowser", "Could not open external browser", e)
        }
    }

    override fun CancelButtonClick() {}
}
