/*
 * Handles tax-certificate download results by emitting Success or Error events on
 * taxCertificateEvents, and on non-empty data it hands the Base64 payload and context to the model
 * for saving.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.OnTaxCertificateDownload
import kotlinx.coroutines.launch
import utils.StringUtils

class TaxCertificateDownloadCallback internal constructor(
    private val model: DashboardViewModel,
    private val context: Context
) : OnTaxCertificateDownload {
    override fun onTaxCertificateDownloadSuccess(base64Data: String?) {
        // A null or empty payload is treated as a failure.
        if (StringUtils.isNotEmpty(base64Data)) {
            model.viewModelScope.launch {
                model.taxCertificateEvents.emit(ByobUiEvent.Success(""))
            }
            // This call runs at once, while the Success emit above runs in a launched coroutine,
            // so saving can begin before the event is delivered. The !! depends on isNotEmpty
            // having rejected null.
            model.saveTaxCertificate(base64Data!!, context)
        } else {
            model.viewModelScope.launch {
                model.taxCertificateEvents.emit(ByobUiEvent.Error(""))
            }
        }
    }

    override fun onTaxCertificateDownloadFailed(error: String) {
        model.viewModelScope.launch {
            // Unlike the empty-payload branch, this passes the error text on to the UI.
            model.taxCertificateEvents.emit(ByobUiEvent.Error(error))
        }
    }
}
