/*
 * Payload of AudiosJsonResponse: a page title and a nullable list of StreamListItem entries.
 */
package com.galbenia.jazzworld.appmodels.quranstream

data class Data(
    val pageTitle: String? = null,
    val streamList: List<StreamListItem>? = null
)
