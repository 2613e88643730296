package com.galbenia.jazzworld.usecase.buySim.request

/**
 * Body of a SIM order from the buy SIM form: the buyer (name, CNIC), the number to reach them on,
 * the delivery address and city, the SIM type and its price, the time to call before delivery
 * (24-hour form) and paramstring, the MD5 of those values joined with ':'.
 */
data class BuyRequest(
    var name: String? = null,
    var cnic: String? = null,
    var email: String? = null,
    var othernumber: String? = null,
    var address: String? = null,
    var city: String? = null,
    var item_price: String? = null,
    var simType: String? = null,
    var precontacttime: String? = null,
    var paramstring: String? = null
)
