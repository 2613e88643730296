/*
 * Holds one account response: the parsed data, status and timing strings that default to empty,
 * and dataString, which defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.myaccount.myaccount

data class MyAccountResponse(
    var data: MyAccountsDataModel? = null,
    val execTime: String? = "",
    val timeStamp: String? = "",
    val resultCode: String? = "",
    val msg: String? = "",
    val responseCode: String? = "",
    val responseDesc: String? = "",
    val responseConfig: String? = "",
    val dataString: String? = null
)
