package com.galbenia.jazzworld.usecase.support.taxcertificate

import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

//Call to analytics for downloading tax certificate
/**An async task to make call to analytics. */

internal class TaxCertificateViewModelLogEventDownloadTaxCertificateClosure(private val eventMap: HashMap<String, String>): (AnkoAsyncContext<TaxCertificateViewModel>) ->Unit {
    /**
     * Runs on the Anko background context and ignores its argument, so the analytics call happens
     * off the UI thread with whatever map was captured at construction.
     */
    override fun invoke(p1: AnkoAsyncContext<TaxCertificateViewModel>) {
        TecAnalytics.trackEvent(AnalyticsKeys.getTaxCertificateDownloadedKey(), eventMap)
    }
}
