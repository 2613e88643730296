/*
 * Holds one process-wide mutable map of sorting state entries, keyed by string.
 */
package com.galbenia.jazzworld.appmodels.offers.response

object SortingState {

    val hashMap:HashMap<String,SortingStateItem> = HashMap()

}
