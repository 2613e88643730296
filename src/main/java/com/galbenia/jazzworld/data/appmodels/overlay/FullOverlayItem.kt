/*
 * Mutable overlay-item record whose counters start at zero, with nullable id and conditions.
 */
package com.galbenia.jazzworld.data.appmodels.overlay

data class FullOverlayItem(
    var id: String? = null,
    var currentAppCount: Int = 0,
    var currentPageVisits: Int = 0,
    var conditions: String? = null,
    var isCTRPressed: Boolean = false
)
