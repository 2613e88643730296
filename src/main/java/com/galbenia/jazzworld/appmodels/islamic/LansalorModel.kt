/*
 * Holds a title with total, achieved and round counts as strings defaulting to "0", plus an
 * integer position defaulting to zero.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class LansalorModel(var title: String? = null, var total: String? = "0", var achieved: String? = "0", var round: String? = "0", var itemPosition: Int = 0)
