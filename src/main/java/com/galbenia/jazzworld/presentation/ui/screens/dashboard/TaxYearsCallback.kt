/*
 * Handles tax certificate year results for the dashboard model on its viewModelScope. On success
 * it emits ByobUiEvent.Success and rebuilds model.taxYearList from a comma-separated string. On
 * failure it launches EmitDashboardMessageCoroutine with the error text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse
import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.OnTaxCertificateYears
import events.ByobUiEvent
import kotlinx.coroutines.launch

class TaxYearsCallback internal constructor(private val model: DashboardViewModel) : OnTaxCertificateYears {
    override fun onTaxCertificateYearsSuccess(response: TaxYearResponse?) {
        model.viewModelScope.launch {
            model.byobEvents.emit(ByobUiEvent.Success(""))
            val usefulYears = response?.data?.taxCertificateYears
            // If the response, its data or the years string is null, the Success event has still
            // been emitted and the existing list stays unchanged.
            usefulYears?.let { years ->
                val list = years.split(",")
                if (model.taxYearList.isNotEmpty()) {
                    model.taxYearList.clear()
                }
                model.taxYearList.addAll(list)
                // The first year in the list is marked as interim
                if (model.taxYearList.isNotEmpty()) {
                    model.taxYearList[0] = model.taxYearList[0] + " (Interim)"
                }
            }
        }
    }

    override fun onTaxCertificateYearsFailed(error: String) {
        model.viewModelScope.launch(block = EmitDashboardMessageCoroutine(model, error))
    }
}
