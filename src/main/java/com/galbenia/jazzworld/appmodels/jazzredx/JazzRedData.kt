/*
 * Pairs an order id with a message, both mutable and defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.jazzredx

data class JazzRedData(
    var orderId: String?= null,
    var message: String?=null
)
