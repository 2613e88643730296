/*
 * Builds an add-repeating-payment request from a PaymentScheduleModel, sends it through ApiClient
 * and reports the result to a listener supplied by the caller. The call runs on the io scheduler
 * and its result is observed on the Android main thread, so listener callbacks arrive there. A
 * response whose resultCode equals "00", ignoring case, goes to onAddRepeatingPaymentSuccess.
 * Every other response or error goes to onAddRepeatingPaymentFailure with a message string.
 */
package com.galbenia.jazzworld.network.genericapis.autopayment

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentAddRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient

object RequestAddRepeatingPaymentAPi {
    /**
     * Copies each needed field of modelClass into a local first, so the null checks below can
     * smart-cast those locals to non-null when the request is built.
     */
    fun requestAddRepeatingPaymentSchedule(
        modelClass: PaymentScheduleModel,
        context: Context,
        listener: onAddRepeatingPaymentApiListener
    ) {
        try {
            var requestObj: RepeatingPaymentAddRequest? = null
            val amount = modelClass.amount
            val payMode = modelClass.scheduleInterval
            val token = modelClass.payTo
            val customAmount = modelClass.isCustomAmount
            val udf1 = modelClass.udf1
            val cardToken = modelClass.cardToken
            val cardType = modelClass.cardType
            val tools = Tools.instance
            val fetchNetworkConnectionStatus = tools.isNetworkConnected(context)
            // The request is sent only when the device is connected and all seven copied fields
            // are non-null. Otherwise the method returns without calling either listener method.
            if (fetchNetworkConnectionStatus && amount != null && payMode != null && token != null && customAmount != null && udf1 != null && cardToken != null && cardType != null) {
                // payTo goes through normalizeMsisdn before it becomes the first request argument.
                requestObj =
                    RepeatingPaymentAddRequest(Tools.instance.normalizeMsisdn(token),amount, cardType,cardToken,"",payMode,customAmount,udf1)
                // A new client instance is fetched for each call. subscribeOn(io) keeps the
                // network work off the caller's thread, and observeOn(mainThread) delivers both
                // callbacks on the main thread.
                ApiClient.getNewApiClientInstance().getServerAPI().getAutoPaymentAddActions(requestObj)
                    .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                    .subscribe({ response: RepeatingPaymentActionResponse? ->
                        if (response?.resultCode != null && response.resultCode!!
                                .equals("00", true)
                        ) {
                            listener.onAddRepeatingPaymentSuccess(response)
                        } else {
                            // A non-success response passes its msg to the listener when it passes
                            // isValidValue. Otherwise the network message is sent.
                            if (Tools.instance.isValidValue(response?.msg)) {
                                listener.onAddRepeatingPaymentFailure(response?.msg)
                            } else {
                                listener.onAddRepeatingPaymentFailure(context.getString(R.string.error_msg_network))
                            }
                        }
                    }
                    ) { error: Throwable? ->
                        if (error != null) {
                            try {
                                // For an HttpException with code 404, the message is the network
                                // text followed by error_code_foramt filled with 404. Any other
                                // Throwable makes the cast throw, which the catch handles.
                                listener.onAddRepeatingPaymentFailure(context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt, (error as HttpException).code()))
                            } catch (ex: Exception) {
                                // Reached when the cast or the formatting throws, so the listener
                                // still gets the plain network message.
                                listener.onAddRepeatingPaymentFailure(context.getString(R.string.error_msg_network))
                            }
                        }
                    }
            }
        } catch (ex: Exception) {
            // Exceptions thrown while building or subscribing are only printed, and the listener
            // is not told.
            ex.printStackTrace()
        }
    }

    /**
     * errorCode receives message text, either the server msg or the network error string, not a
     * bare code.
     */
    interface onAddRepeatingPaymentApiListener {
        fun onAddRepeatingPaymentFailure(errorCode: String?)
        fun onAddRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse)
    }
}
