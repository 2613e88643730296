/*
 * An immutable stream entry with name, total time, sort order and URL, each nullable.
 */
package com.galbenia.jazzworld.appmodels.quranstream

data class StreamListItem(
    val itemName: String? = null,
    val totalTime: String? = null,
    val sortOrder: String? = null,
    val url: String? = null
)
