/*
 * Handles tax certificate year results. A failure emits DataState.Error on notificationsState. A
 * success emits an empty Success, rebuilds the view model's menuItemsList from a comma-separated
 * year string and tracks an analytics event.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse
import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.OnTaxCertificateYears
import kotlinx.coroutines.launch

class TaxYearsListener(
    private val viewModel: DashboardViewModel
) : OnTaxCertificateYears {

    override fun onTaxCertificateYearsFailed(error: String) {
        viewModel.viewModelScope.launch {
            viewModel.notificationsState.emit(DataState.Error(error))
        }
    }

    override fun onTaxCertificateYearsSuccess(t: TaxYearResponse?) {
        viewModel.viewModelScope.launch {
            // Success is emitted before the list is rebuilt, so collectors that react at once may
            // still see the old items.
            viewModel.notificationsState.emit(DataState.Success(""))

            val yearsString = t?.data?.taxCertificateYears
            if (yearsString != null) {
                // For example, "2024,2023" gives ["2024", "2023"]; items are not trimmed, so
                // spaces after commas stay in them.
                val yearsList = yearsString.split(",")
                // The list is cleared only when a year string is present, so a null response keeps
                // the previous items.
                if (viewModel.menuItemsList.isNotEmpty()) viewModel.menuItemsList.clear()
                yearsList?.let {
                    viewModel.menuItemsList.addAll(it)
                    if (viewModel.menuItemsList.isNotEmpty()) {
                        // Only the first year is labelled, so "2024" becomes "2024 (Interim)"; an
                        // empty string splits into one empty item, which becomes " (Interim)".
                        viewModel.menuItemsList[0] += " (Interim)"
                    }
                }
            }

            // The event is tracked on every success, even when no years came back.
            AnalyticsTracker.trackEventDefault("af_Tax_Certificate_Download")
        }
    }
}
