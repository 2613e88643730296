/*
 * Sends the tax certificate download analytics event through AnalyticsTracker, with the caller's
 * map as its parameters.
 */
package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

import analytics.AnalyticsService
import app.analytics.AnalyticsTracker

import java.util.HashMap

fun logEventDownloadTaxCertificate( map: HashMap<String, String>)
{
    AnalyticsTracker.dispatchEvent(AnalyticsService.taxCertificateDownloadEvent(), map)
}
