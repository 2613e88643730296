package com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill

/**
 * Data
 * This model use in Download Postpaid Bill
 */
data class Data (
        val billByte : String? = null
)
