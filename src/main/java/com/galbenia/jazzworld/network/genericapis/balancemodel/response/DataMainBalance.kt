/*
 * Response envelope holding a result code, message, execution time and the BalanceBill payload.
 */
package com.galbenia.jazzworld.network.genericapis.balancemodel.response

data class DataMainBalance (
    var resultCode: String ,
    var msg: String,
    var execTime: String,
    var data: BalanceBill
)
