package com.galbenia.jazzworld.usecase.buySim.response

/**
 * The answer of the SIM pricing call (data: prices, points and delivery cities) and of a SIM order
 * (msg: the order's confirmation); resultCode "00" is success.
 */
data class BuySimResponse(
    var resultCode: String? = null,
    var msg: String? = null,
    var data: Data? = null
)
