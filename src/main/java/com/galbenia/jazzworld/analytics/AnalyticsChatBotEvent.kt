package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsChatBotEvent.
 */
object AnalyticsChatBotEvent {
    fun pdfDownload(): String = "Pdf Download"
    fun payment(): String = "Payment"
}
