package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AppConfig
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.network.genericapis.autopayment.RequestAddRepeatingPaymentAPi
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync

/**
 * Callback listener class for when request to [RequestAddRepeatingPaymentAPi] is accomplished
 * Once done, this class triggers the callback listener to update the code on UI based on the result
 * @param viewModel is Credit & Debit Activity View Model is required to update UI
 */
class CreditDebitCardViewModelRequestAddRepeatingPaymentScheduleClosure internal constructor(private val viewModel: CreditDebitCardViewModel,
                                       private val paymentSchedule: PaymentScheduleModel?,
                                       private val context: Context) : RequestAddRepeatingPaymentAPi.onAddRepeatingPaymentApiListener {

    /***
     * When request is not successful it call back will be triggered with this api failure method
     * @param errorCode is the error of request
     */
    override fun onAddRepeatingPaymentFailure(errorCode: String?) {
        // Holds the text sent to analytics; it always ends up as either the server error code or
        // the network error string.
        var failureMsg = "-"
        if (Tools.isValidValue(errorCode)) {
            viewModel.errorText?.postValue(errorCode)
            // The non-null assertion rests on isValidValue having accepted errorCode just above.
            failureMsg = errorCode!!
        } else {
            viewModel.errorText?.postValue(context.getString(R.string.error_msg_network))
            failureMsg = context.getString(R.string.error_msg_network)
        }
        // Clearing the loading flag is done on both outcomes, so the spinner stops whether or not
        // the request succeeded.
        viewModel.isLoading.set(false)
        // Analytics are logged off the calling thread, and any exception is printed rather than
        // propagated, so logging never affects the UI result.
        doAsync {
            try {
                LogEvents.logAddPaymentTotal(AppConfig.getFailureSource(), failureMsg, paymentSchedule?.amount, Tools.getIntervalAnalyticsName(context, paymentSchedule?.scheduleInterval),CreditDebitCardActivity.cardCount.toString())
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /***
     * If api request is successful call back will be trigger along with the result of api
     * @param result of the api request
     */
    override fun onAddRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) {
        // value is set directly rather than posted, so this callback must run on the main thread.
        viewModel.repeatingPaymentResult.value = result
        viewModel.isLoading.set(false)
        // The shared card count is incremented before logging, so the success event reports the
        // count including this new schedule.
        CreditDebitCardActivity.cardCount+=1
        doAsync {
            try {
                LogEvents.logAddPaymentTotal(AppConfig.getSuccessSource(), AppConfig.getSuccessEvent(), paymentSchedule?.amount, Tools.getIntervalAnalyticsName(context, paymentSchedule?.scheduleInterval),CreditDebitCardActivity.cardCount.toString())
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
