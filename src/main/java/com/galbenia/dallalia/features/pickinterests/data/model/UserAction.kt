/*
 * Holds the two action strings, complete and skip, as compile-time constants.
 */
package com.galbenia.dallalia.features.pickinterests.data.model

object UserAction {
    const val COMPLETE = "complete"
    const val SKIP = "skip"
}
