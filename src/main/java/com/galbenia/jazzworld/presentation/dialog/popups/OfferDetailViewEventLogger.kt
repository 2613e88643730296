package com.galbenia.jazzworld.presentation.dialog.popups

import com.galbenia.jazzworld.analytics.TecAnalytics
import kotlinx.coroutines.CoroutineScope

/**
 * <h2>OfferDetailViewEventLogger</h2>
 *
 * <p>
 * Records an analytics view event for the offer shown in the popup.
 * </p>
 *
 * @param shopPopUpOpenCloseModel The popup data holding the viewed offer.
 */
internal class OfferDetailViewEventLogger(
    private val shopPopUpOpenCloseModel: PopUpData
) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope argument is unused; the call runs in whatever scope invokes it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Logs the offer even when it is null, since the popup data is passed through without a
        // check.
        TecAnalytics.logViewItem(shopPopUpOpenCloseModel.offerObject)
    }
}
