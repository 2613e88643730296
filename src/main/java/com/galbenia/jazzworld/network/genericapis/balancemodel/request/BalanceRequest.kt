/*
 * Carries the network and type strings sent in a balance request.
 */
package com.galbenia.jazzworld.network.genericapis.balancemodel.request

data class BalanceRequest(
        var network :String,
        var type :String)
