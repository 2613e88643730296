/*
 * Collects an msisdn string and asks the dashboard view model to show the tax certificate pop-up
 * whenever Tools.hasValue accepts it. The msisdn itself is not passed on, so only whether it has a
 * value matters.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.flow.FlowCollector

class TaxCertificatePopUpCollector(
    private val viewModel: DashboardViewModel
) : FlowCollector<String> {

    override suspend fun emit(msisdn: String) {
        onTaxCertificateState(msisdn)
    }

    private suspend fun onTaxCertificateState(msisdn: String) {
        if (Tools.hasValue(msisdn)) {
            viewModel.showTaxCertificatePopUp()
        }
    }
}
