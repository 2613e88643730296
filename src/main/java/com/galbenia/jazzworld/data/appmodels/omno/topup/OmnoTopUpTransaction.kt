package com.galbenia.jazzworld.data.appmodels.omno.topup

/** One top-up transaction, by its id. */
data class OmnoTopUpTransaction(
    val transactionID: String? = null
)
