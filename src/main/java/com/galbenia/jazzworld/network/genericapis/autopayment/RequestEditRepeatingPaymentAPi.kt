/*
 * Sends an edit of a repeating card-payment schedule to the server and reports the outcome through
 * a listener. requestUpdateRepeatingPaymentSchedule checks connectivity and that all seven
 * schedule fields are set. It then builds the update request and runs the call on the IO
 * scheduler. The result goes to handleUpdateResponse, or an error to handleUpdateError, on the
 * main thread. Only a result code of "00" counts as success; after any server response, a
 * payment-frequency analytics event is logged on a background thread.
 */
package com.galbenia.jazzworld.network.genericapis.autopayment

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.UserDetails
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentUpdateRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import com.galbenia.jazzworld.data.network.ApiClient
import org.jetbrains.anko.doAsync
import retrofit2.HttpException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object RequestEditRepeatingPaymentAPi {

    fun requestUpdateRepeatingPaymentSchedule(
        modelClass: PaymentScheduleModel,
        context: Context, listener: onEditRepeatingPaymentApiListener
    ) {
        try {
            // When the device is offline, or any field checked below is null, the method returns
            // without calling the listener at all.
            if (Tools.instance.isNetworkConnected(context)) {
                if (modelClass.scheduleID != null && modelClass.amount != null && modelClass.scheduleInterval != null
                    && modelClass.isCustomAmount != null && modelClass.cardToken != null
                    && modelClass.udf1 != null && modelClass.cardType != null
                ) {
                    val repeatingPaymentUpdateRequest = RepeatingPaymentUpdateRequest(
                        modelClass.scheduleID, modelClass.amount, modelClass.cardType,
                        modelClass.cardToken, modelClass.scheduleInterval, modelClass.isCustomAmount,
                        modelClass.udf1
                    )

                    ApiClient.getNewApiClientInstance().getServerAPI()
                        .getAutoPaymentUpdateActions(repeatingPaymentUpdateRequest)
                        // subscribe on the IO scheduler, deliver results on the main thread
                        .compose(object : ObservableTransformer<RepeatingPaymentActionResponse,RepeatingPaymentActionResponse>{
                            override fun apply(upstream: Observable<RepeatingPaymentActionResponse>): ObservableSource<RepeatingPaymentActionResponse> {
                                return upstream.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            }
                        })
                        .subscribe({
                            handleUpdateResponse(listener, modelClass, context, it)
                        }, {
                            handleUpdateError(context, listener, it)
                        })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleUpdateResponse(
        listener: onEditRepeatingPaymentApiListener,
        modelClass: PaymentScheduleModel,
        context: Context,
        result: RepeatingPaymentActionResponse?
    ) {
        // Success needs a non-null result whose resultCode equals "00" ignoring case, so "00"
        // passes while "01" or a null code goes to the failure branch.
        if (result != null && result.resultCode != null && result.resultCode.equals("00", true)) {
            // The listener is notified before logging starts, so analytics problems cannot delay
            // or block the caller's callback.
            listener.onEditRepeatingPaymentSuccess(result)

            // doAsync moves logging off the main thread, and its own try/catch keeps analytics
            // exceptions from escaping the background task.
            doAsync {
                try {
                    LogEvents.instance.logPaymentFrequency(
                        UserDetails.instance.accountNumber(),
                        UserDetails.instance.userType(),
                        modelClass.amount, Tools.instance.getIntervalAnalyticsName(context, modelClass.scheduleInterval)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // The server message is forwarded only when Tools.isValidValue accepts it; otherwise
            // the listener receives an empty message.
            if (Tools.instance.isValidValue(result?.msg)) {
                listener.onEditRepeatingPaymentFailure(result?.msg)
            } else {
                listener.onEditRepeatingPaymentFailure("")
            }

            doAsync {
                try {
                    LogEvents.instance.logPaymentFrequency(
                        UserDetails.instance.userId(),
                        result?.msg,
                        modelClass.amount, Tools.instance.getIntervalAnalyticsName(context, modelClass.scheduleInterval)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private fun handleUpdateError(
        context: Context,
        listener: onEditRepeatingPaymentApiListener,
        error: Throwable?
    ) {
        // A null error produces no callback.
        error?.let {
            try {
                // Only an HttpException carries a status code, so a 500 response yields the
                // network message followed by the formatted code. Any other Throwable fails this
                // cast, and the catch below reports the network message alone.
                val throwable = it as HttpException
                listener.onEditRepeatingPaymentFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, throwable.code()))
            } catch (e: Exception) {
                listener.onEditRepeatingPaymentFailure(context.getString(R.string.error_msg_network))
            }
        }
    }

    /**
     * Both callbacks run on the main thread because results are observed there, and the success
     * callback always receives a non-null response.
     */
    interface onEditRepeatingPaymentApiListener {
        fun onEditRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse)
        fun onEditRepeatingPaymentFailure(errorCode: String?)
    }
}
