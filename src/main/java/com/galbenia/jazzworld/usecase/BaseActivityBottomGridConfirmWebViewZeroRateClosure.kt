/*
 * Handles the dialog's Continue button by asking the grid to show the banner redirection in a web
 * view. If the three strings pass Tools.isValidValue and isEligible is true, it also logs the
 * redirection in the background.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper
import org.jetbrains.anko.doAsync

class BaseActivityBottomGridConfirmWebViewZeroRateClosure(
        private val grid: BaseActivityBottomGrid<*>,
        private val redirection: BannerRedirection?,
        private val redirectionCategoryValue: String,
        private val url: String,
        private val webUrl: String,
        private val isEligible: Boolean
) : DialogHelper.DialogButtonListener {

    override fun ContinueButtonClick() {
        try {
            grid.redirectToWebView(redirection)

            // isEligible only gates the log. The web view redirect above runs whatever its value.
            if (Tools.isValidValue(redirectionCategoryValue) && Tools.isValidValue(url) && Tools.isValidValue(webUrl) && isEligible) {
                doAsync {
                    LogEvents.logRedirection(redirectionCategoryValue, url, webUrl, redirection?.toggleIdentifier)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun CancelButtonClick() {}
}
