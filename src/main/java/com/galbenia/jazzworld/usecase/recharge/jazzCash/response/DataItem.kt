/*
 * Carries one optional transaction id, which stays null when no argument is given.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash.response

data class DataItem(

    val transactionId: String? = null
)
