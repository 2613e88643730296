/*
 * Holds three nullable strings, each null unless supplied at construction.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class DeepLinksURL(
    var prayerUrl: String? = null,
    var islamDashboardUrl: String? = null,
    var quranStreamingUrl: String? = null
)
