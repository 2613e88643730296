/*
 * Holds the transaction id carried in a scratch card response.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard.response

data class DataItem(

	val transactionId: String? = null
)
