/*
 * Declares a callback-based source of account and SIM detail results, each wrapped in ApiResources
 * with a possibly null payload, plus a data-clearing call.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

interface MyAccountRemoteDataSource {

    /**
     * The result comes through onResult, not as a return value.
     */
    fun getMyAccount(userType: String, onResult: (ApiResources<MyAccountResponse?>) -> Unit)
    fun getSimDetails(onResult: (ApiResources<SimDetailResponse?>) -> Unit)

    fun clearData()
}
