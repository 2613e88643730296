/*
 * Holds mutable per-overlay state: both counters start at zero and isCTRPressed false, while id
 * and conditions default to null.
 */
package com.galbenia.jazzworld.appmodels.overlay

data class FullOverlayItem(var id: String? = null,
                           var currentAppCount: Int =0,
                           var currentPageVisits: Int = 0,
                           var conditions: String? = null,
                           var isCTRPressed: Boolean = false
)
