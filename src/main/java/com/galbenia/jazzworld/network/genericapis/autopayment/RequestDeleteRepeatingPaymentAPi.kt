/*
 * Sends delete requests for repeating payment schedules through ApiClient and reports the result
 * to an onDeleteRepeatingPaymentApiListener. Both entry points build a
 * RepeatingPaymentDeleteRequest. The first passes an explicit schedule id, tokenized card and
 * correlation id, and the second takes only a PaymentScheduleModel's scheduleID and leaves the
 * other two null. Both send the same call on the io scheduler, observe it on the main thread and
 * treat a resultCode of "00", ignoring case, as success. After the listener is called they log a
 * success or failure analytics event on a background thread. Transport errors go only to the
 * listener.
 */
package com.galbenia.jazzworld.network.genericapis.autopayment

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.RepeatingPaymentAnalytics
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentDeleteRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient

object RequestDeleteRepeatingPaymentAPi {
    /**
     * Deletes a schedule together with a stored card. The three id arguments are passed unchanged
     * and may be null. paymentModelRec is read only for the amount and interval in the analytics
     * events.
     */
    fun requestDeleteCardAndRepeatingPayment(
            scheduleId: String?,
            cardTokenized: String?,
            correlationsID: String?,
            context: Context,
            paymentModelRec: PaymentScheduleModel,
            listener: onDeleteRepeatingPaymentApiListener
    ) {
        try {
            val tools = Tools.instance
            val fetchNetworkConnectionStatus = tools.isNetworkConnected(context)
            // When offline the method does nothing, and neither listener method is called.
            if (fetchNetworkConnectionStatus) {
                val request = RepeatingPaymentDeleteRequest(scheduleId, cardTokenized, correlationsID)
                // Same threading as the add call: network work on the io scheduler, callbacks on
                // the main thread.
                ApiClient.getNewApiClientInstance().getServerAPI().getAutoPaymentDeleteActions(request)
                        .compose { upstream ->
                            upstream.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                        }
                        .subscribe({ response: RepeatingPaymentActionResponse? ->
                            if (response?.resultCode != null && response.resultCode!!
                                            .equals("00", true)
                            ) {
                                // The listener is called before the analytics work is queued, so
                                // UI handling does not wait on logging.
                                listener.onDeleteRepeatingPaymentSuccess(response)
                                // doAsync runs the logging off the main thread. Its own try/catch
                                // keeps a logging failure from reaching the subscriber's error
                                // handler.
                                doAsync {
                                    try {
                                        // A success event uses the fixed delete success category
                                        // and action, plus the schedule amount and the analytics
                                        // name that getIntervalAnalyticsName derives from
                                        // scheduleInterval.
                                        LogEvents.instance.logAddPaymentFull(
                                                RepeatingPaymentAnalytics.instance.deleteSuccessCategory(),
                                                RepeatingPaymentAnalytics.instance.deleteSuccessAction(),
                                                paymentModelRec?.amount,
                                                Tools.instance.getIntervalAnalyticsName(context, paymentModelRec?.scheduleInterval)
                                        )
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            } else {
                                // As in the add call, every non-success response reaches the
                                // listener. An empty string is sent when msg does not pass
                                // isValidValue.
                                if (Tools.instance.isValidValue(response?.msg)) {
                                    listener.onDeleteRepeatingPaymentFailure(response?.msg)
                                }else{
                                    listener.onDeleteRepeatingPaymentFailure("")
                                }

                                // The failure event is logged whether or not msg was valid. The
                                // raw server msg is used as the action, which is null when the
                                // response or its msg is null.
                                doAsync {
                                    try {
                                        LogEvents.instance.logAddPaymentFull(
                                                RepeatingPaymentAnalytics.instance.deleteFailureCategory(),
                                                response?.msg,
                                                paymentModelRec?.amount,
                                                Tools.instance.getIntervalAnalyticsName(context, paymentModelRec?.scheduleInterval)
                                        )
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                            })
                            { error: Throwable? ->
                                if (error != null) {
                                    try {
                                        // An HttpException with code 500 yields the network text
                                        // followed by error_code_foramt formatted with 500. A
                                        // non-HTTP Throwable fails the cast and falls to the
                                        // catch.
                                        listener.onDeleteRepeatingPaymentFailure(context.getString(
                                            R.string.error_msg_network) + context.getString(R.string.error_code_foramt, (error as HttpException).code()))
                                    } catch (ex: Exception) {
                                        // Fallback when the cast or the formatting throws, so the
                                        // listener is still told of the failure.
                                        listener.onDeleteRepeatingPaymentFailure(context.getString(R.string.error_msg_network))
                                    }
                                }
                            }
            }
        } catch (ex: Exception) {
            // Exceptions from building the request or subscribing are only printed, and the
            // listener is not called.
            ex.printStackTrace()
        }
    }
    /**
     * Deletes by schedule only: the request carries paymentModel.scheduleID with a null card token
     * and a null correlation id. The response handling, failure strings and analytics events match
     * requestDeleteCardAndRepeatingPayment.
     */
    fun requestDeleteRepeatingPaymentSchedule(
        paymentModel: PaymentScheduleModel,
        context: Context,
        listener: onDeleteRepeatingPaymentApiListener
    ) {
        try {
            val tools = Tools.instance
            val fetchNetworkConnectionStatus = tools.isNetworkConnected(context)
            // Offline, nothing is sent and the listener is not called.
            if (fetchNetworkConnectionStatus) {
                val request = RepeatingPaymentDeleteRequest(paymentModel.scheduleID, null,null)
                ApiClient.getNewApiClientInstance().getServerAPI().getAutoPaymentDeleteActions(request)
                    .compose { upstream ->
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribe({ response: RepeatingPaymentActionResponse? ->
                        if (response?.resultCode != null && response.resultCode!!
                                .equals("00", true)
                        ) {
                            // Success reaches the listener first. The analytics event follows on a
                            // background thread.
                            listener.onDeleteRepeatingPaymentSuccess(response)
                            doAsync {
                                try {
                                    LogEvents.instance.logAddPaymentFull(
                                        RepeatingPaymentAnalytics.instance.deleteSuccessCategory(),
                                        RepeatingPaymentAnalytics.instance.deleteSuccessAction(),
                                        paymentModel?.amount,
                                        Tools.instance.getIntervalAnalyticsName(context, paymentModel?.scheduleInterval)
                                    )
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        } else {
                            // The failure strings match the other delete method, so one listener
                            // implementation can serve both entry points.
                            if (Tools.instance.isValidValue(response?.msg)) {
                                listener.onDeleteRepeatingPaymentFailure(response?.msg)
                            }else{
                                listener.onDeleteRepeatingPaymentFailure("")
                            }

                            // Logged for every non-success response, with the server msg as the
                            // action and the amount and interval taken from paymentModel.
                            doAsync {
                                try {
                                    LogEvents.instance.logAddPaymentFull(
                                        RepeatingPaymentAnalytics.instance.deleteFailureCategory(),
                                        response?.msg,
                                        paymentModel?.amount,
                                        Tools.instance.getIntervalAnalyticsName(context, paymentModel?.scheduleInterval)
                                    )
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    })
                    { error: Throwable? ->
                        if (error != null) {
                            // For an HttpException the listener gets the network text plus the
                            // formatted HTTP code. Other Throwables fail the cast and take the
                            // catch below.
                            try {
                                listener.onDeleteRepeatingPaymentFailure(context.getString(
                                    R.string.error_msg_network) + context.getString(R.string.error_code_foramt, (error as HttpException).code()))
                            } catch (ex: Exception) {
                                // Reached when the cast or string lookup throws, so the listener
                                // gets the plain network message.
                                listener.onDeleteRepeatingPaymentFailure(context.getString(R.string.error_msg_network))
                            }
                        }
                    }
            }
        } catch (ex: Exception) {
            // Exceptions here are only printed, and no listener method runs.
            ex.printStackTrace()
        }
    }

    /**
     * Shared by both delete methods. errorCode carries message text, which is the empty string
     * when a server failure has no valid msg.
     */
    interface onDeleteRepeatingPaymentApiListener {
        fun onDeleteRepeatingPaymentFailure(errorCode: String?)
        fun onDeleteRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse)
    }
}
