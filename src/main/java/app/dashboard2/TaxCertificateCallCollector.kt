/*
 * Starts the tax year list request through the view model each time a non-empty string is emitted;
 * the log line runs for every emission.
 */
package app.dashboard2

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.util.AppLogger
import app.util.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class TaxCertificateCallCollector (
    private val model: DashboardViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        AppLogger.log("TAG_REDIR", "tax certificate api call")
        if (AppUtils.isNotEmptyString(value)) {
            model.fetchTaxYearList()
        }
    }
}
