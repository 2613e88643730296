/*
 * Turns a clicked OfferObject into a DashboardViewModel call that selects it for details, paired
 * with the offer source read from AppConfig on every click.
 */
package garvevo

import app.analytics.AppConfig
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class OfferClickHandler(
    private val dashboardViewModel: DashboardViewModel
) : (OfferObject) -> Unit {

    override fun invoke(offer: OfferObject) {
        onOfferClicked(offer)
    }

    fun onOfferClicked(offer: OfferObject) {
        dashboardViewModel.selectOfferForDetails(
            AppConfig.getOfferSource(),
            offer
        )
    }
}
