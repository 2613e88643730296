/*
 * Posts a choose-your-number list request and hands the outcome to the listener on the main
 * thread, after running the call on the IO scheduler. Result code "00" counts as success.
 * Otherwise the server message is passed on, or the localized network error when that message is
 * null or empty.
 */
package com.galbenia.jazzworld.network.genericapis.chooseyournumber

import android.content.Context

import com.galbenia.jazzworld.data.network.ApiClient

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.chooseyournumber.request.ChooseYourNumbersListRequest
import com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseYourNumbersListResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

import app.util.AppUtils

object ChooseYourNumberApi {

    fun requestChooseYourNumberList(
        context: Context,
        requestChooseYourNumberList: ChooseYourNumbersListRequest,
        listener: OnChooseYourNumberListener
    ) {
        ApiClient.getNewApiClientInstance().getServerAPI().getChooseYourNumbersList(requestChooseYourNumberList)
            ?.compose { upstream ->
                upstream!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }?.subscribe({ response ->

                when {
                    response?.resultCode.equals("00", true) -> listener.onChooseYourNumberSuccess(response!!)
                    AppUtils.isNotNullOrEmpty(response?.msg) -> listener.onChooseYourNumberFailure(response?.msg!!)
                    else -> listener.onChooseYourNumberFailure(context.getString(R.string.error_msg_network))
                }
            }, {
                // For an HttpException the listener gets the network message plus the formatted
                // status code. For any other error the cast throws ClassCastException, and the
                // catch turns that into the plain network message.
                it?.let {
                    try {
                        listener.onChooseYourNumberFailure(
                            (context.getString(R.string.error_msg_network)).plus(
                                context.getString(
                                    R.string.error_code_foramt,
                                    (it as HttpException).code()
                                )
                            )
                        )
                    } catch (ex: Exception) {
                        listener.onChooseYourNumberFailure(context.getString(R.string.error_msg_network))
                    }
                }
            })
    }

    interface OnChooseYourNumberListener {
        fun onChooseYourNumberSuccess(l: ChooseYourNumbersListResponse)
        fun onChooseYourNumberFailure(message: String)
    }
}
