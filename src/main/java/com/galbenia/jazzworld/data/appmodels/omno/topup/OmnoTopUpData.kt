package com.galbenia.jazzworld.data.appmodels.omno.topup

/** The operator's answer to a top-up: data holds the transaction. */
data class OmnoTopUpData(
    val data: OmnoTopUpTransaction? = null
)
