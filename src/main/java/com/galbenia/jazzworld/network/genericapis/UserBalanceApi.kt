/*
 * Fetches a DataMainBalance by building a BalanceRequest from the network and type on
 * DataManager's userData and sending it through ApiClient. The call runs on the io scheduler, and
 * the result or the error goes to an OnUserBalanceListener on the Android main thread.
 */
package com.galbenia.jazzworld.network.genericapis

import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.balancemodel.request.BalanceRequest
import com.galbenia.jazzworld.network.genericapis.balancemodel.response.DataMainBalance
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient

object UserBalanceApi {

    /**
     * Both callbacks run on the main thread, and onBalanceFailure receives no details of the
     * error.
     */
    interface OnUserBalanceListener {
        fun onBalanceSuccess(result:DataMainBalance)
        fun onBalanceFailure()
    }

    fun requestGetUserBalance(listener: OnUserBalanceListener) {

        // With no userData, network and type fall back to empty strings and the request is still
        // sent.
        val network = DataManager.instance.userData?.network ?: ""
        val type = DataManager.instance.userData?.type ?: ""

        val request = BalanceRequest(network, type)

        ApiClient.getNewApiClientInstance().getServerAPI().getUserBalance(request)
            .compose { observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe(

                {

                    listener.onBalanceSuccess(it)

                },
                {

                    listener.onBalanceFailure()
                }
            )
    }

}
