/*
 * Plain holder of sorting settings, defaulting to zero filters and Ascending.
 */
package com.galbenia.jazzworld.appmodels.offers.response

data class SortingStateItem(
    var filterNumber: Int? = 0,
    var sortingType: String? = "Ascending",
    var cityfilterNumber: Int? = 0
)
