/*
 * Requests the bundle calculator data and reports the outcome to a listener on the main thread.
 * The call itself runs on the IO scheduler. A result code of "00", compared ignoring case, goes to
 * onBundleCalculatorSuccess. Any other code, or a null response, goes to onBundleCalculatorFailure
 * with the server message.
 */
package com.galbenia.jazzworld.network.genericapis.bundlecalculator

import android.app.Activity

import com.galbenia.jazzworld.data.network.ApiClient

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response.BundleCalculatorDataResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

import app.util.AppUtils

object BundleCalculatorDataApi {

    fun requestContactUsOnSocial(
        activity: Activity?,
        listener: OnBundleCalculatorListener
    ) {
        ApiClient.getNewApiClientInstance().getServerAPI().getBundleCalculatorData()
            ?.compose { upstream ->
                upstream!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }?.subscribe({ response ->

                when {
                    response?.resultCode.equals("00", true) -> listener.onBundleCalculatorSuccess(response!!)
                    // Both failure branches pass response.msg; a null msg is passed as an empty
                    // string.
                    AppUtils.isNotNullOrEmpty(response?.msg) -> listener.onBundleCalculatorFailure(response?.msg.orEmpty())
                    else -> listener.onBundleCalculatorFailure(response?.msg.orEmpty())
                }
            }, {
                // With an activity present, an HttpException gets the network message with the
                // formatted status code appended. Other errors get the plain network message. With
                // a null activity the listener is not called at all.
                if (activity != null && it != null && it is HttpException) {
                    listener.onBundleCalculatorFailure(
                        (activity.getString(R.string.error_msg_network)).plus(
                            activity.getString(R.string.error_code_foramt, it.code())
                        )
                    )
                } else {
                    activity?.getString(R.string.error_msg_network)?.let { message ->
                        listener.onBundleCalculatorFailure(message)
                    }
                }
            })

    }

    interface OnBundleCalculatorListener {
        fun onBundleCalculatorSuccess(l: BundleCalculatorDataResponse)
        fun onBundleCalculatorFailure(message: String)
    }

}
