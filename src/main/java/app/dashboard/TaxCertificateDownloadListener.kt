/*
 * Handles tax certificate download results for the dashboard. A failure passes the error to
 * setStateCoroutine, a non-empty URL resets state and saves the PDF, and a missing URL clears
 * state. Each state change runs in its own viewModelScope coroutine.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.util.AppUtils
import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.OnTaxCertificateDownload
import kotlinx.coroutines.launch

class TaxCertificateDownloadListener(
    private val viewModel: DashboardViewModel,
    private val context: Context
) : OnTaxCertificateDownload {

    override fun onTaxCertificateDownloadFailed(error: String) {
        viewModel.viewModelScope.launch { setStateCoroutine(viewModel, error) }
    }

    override fun onTaxCertificateDownloadSuccess(url: String?) {
        if (AppUtils.isNotEmptyString(url)) {
            viewModel.viewModelScope.launch { resetStateCoroutine(viewModel) }
            // saveBillPdf is called without waiting for the reset coroutine to finish, and the !!
            // relies on the check above.
            viewModel.saveBillPdf(url!!, context)
        } else {
            // If no URL comes back, clear state
            viewModel.viewModelScope.launch { clearStateCoroutine(viewModel)
            }
        }
    }
}
