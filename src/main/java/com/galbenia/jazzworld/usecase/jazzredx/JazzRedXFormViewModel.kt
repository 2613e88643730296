/*
 * Backs a phone-number form. validateNumber keeps observable flags for validity, completeness and
 * maximum length in step with the typed input. submitForm sends the request through the API
 * service and exposes successful responses and error text as LiveData for the screen to observe.
 * One stored disposable ties the in-flight request to the view model's lifetime, and submission
 * results are also sent to analytics through logSubmissionEvent.
 */
package com.galbenia.jazzworld.usecase.jazzredx

import android.app.Activity
import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galbenia.jazzworld.R
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.RedXAnalytics
import com.galbenia.jazzworld.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedXRequest

import network.ApiClientHolder

import app.util.AppUtils
import utils.ErrorMessages

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.k_2
import io.reactivex.p_2
import io.reactivex.q_2

import l7.a_2

import cache.ObjectCacheStore

import org.jetbrains.anko.doAsync

import retrofit2.HttpException

class JazzRedXFormViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest submission's subscription, so that a new submit or onCleared can dispose of
     * it.
     */
    private var disposable: Disposable? = null


    private val formEnabled = ObservableField<Boolean>()
    private val numberComplete = ObservableField<Boolean>()
    private val numberValid = ObservableField<Boolean>()
    /**
     * Upper bound for the input length. It starts at 14 in init and is refreshed from AppUtils on
     * each valid keystroke.
     */
    private val maxLength = ObservableField<Int>()
    private val mutableResponse = MutableLiveData<JazRedXResponse>()
    /**
     * Only this read-only view is handed out; mutableResponse receives only responses whose result
     * code matches 00, ignoring case.
     */
    private val response: LiveData<JazRedXResponse> = mutableResponse

    private val mutableMessage = MutableLiveData<String>()
    private val message: LiveData<String> = mutableMessage

    /**
     * Starts with the form disabled and the number incomplete but not flagged invalid. The length
     * of 14 is also given to AppUtils, so validation and the input limit agree.
     */
    init {
        formEnabled.set(false)
        numberComplete.set(false)
        numberValid.set(true)
        maxLength.set(14)
        AppUtils.setNumberLength(14)
    }

    /**
     * True while a submission is in flight; both the success and the error callbacks reset it to
     * false.
     */
    private val loading = ObservableField<Boolean>()

    // Subscribes on a background scheduler and delivers results on the main thread.
    class SchedulerTransformer : q_2<JazRedXResponse, JazRedXResponse> {
        override fun apply(upstream: k_2<JazRedXResponse>): p_2<JazRedXResponse> {
            return upstream.subscribeOn(a_2.b()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun getMessage(): LiveData<String> {
        return message
    }

    fun getResponse(): LiveData<JazRedXResponse> {
        return response
    }

    fun getMaxLength(): ObservableField<Int> {
        return maxLength
    }

    fun getNumberComplete(): ObservableField<Boolean> {
        return numberComplete
    }

    fun getNumberValid(): ObservableField<Boolean> {
        return numberValid
    }

    /**
     * With a stored length of 14, a valid 13-character input gives valid true and complete false,
     * while a valid 14-character input sets both true.
     */
    fun validateNumber(number: CharSequence) {
        if (AppUtils.isValidNumberInput(number)) {
            numberValid.set(true)
            numberComplete.set(false)
            maxLength.set(AppUtils.getNumberLength())
            if (AppUtils.getNumberLength() == number.length) {
                numberValid.set(true)
                numberComplete.set(true)
            }
        } else {
            // Invalid input is never marked complete, whatever its length.
            numberValid.set(false)
            numberComplete.set(false)
        }

    }

    /**
     * Without a network, only the no-connection message is posted; no request is made and the
     * loading state is left unchanged. The activity is used inside the callbacks for clearing the
     * cache and looking up strings.
     */
    fun submitForm(context: Activity, jazzRedXRequest: JazzRedXRequest) {
        val application = getApplication<Application>()

        val id = jazzRedXRequest
        if (AppUtils.isNetworkAvailable(application)) {

            loading.set(true)
            val nAddMobileNRequest = JazzRedXRequest()

            // Any previous request is disposed before the new disposable is stored.
            disposable?.dispose()
            disposable = ApiClientHolder.getInstance().getApiService().requestJazzRedXForm(id)
                .compose(SchedulerTransformer())
                .subscribe({ response ->
                    if (response?.resultCode.equals("00", true)) {
                        // setValue is allowed here because SchedulerTransformer delivers results
                        // on the main thread.
                        mutableResponse.setValue(response)
                        logSubmissionEvent("00", RedXAnalytics.success(), RedXAnalytics.noFailureReason(), RedXAnalytics.source())
                    } else {
                        // Result code 0057 clears the cached tutorials entry.
                        if (AppUtils.isNonEmpty(response?.resultCode) && response?.resultCode.equals(
                                "0057",
                                false
                            )
                        ) {
                            ObjectCacheStore.clearEntry(context, "key_tutorials")
                        }
                        // A missing result code or message is logged as a dash, so the analytics
                        // call still gets a non-empty value.
                        logSubmissionEvent(
                            if (AppUtils.isNonEmpty(response?.resultCode)) response?.resultCode!! else "-",
                            RedXAnalytics.failure(),
                            if(AppUtils.isNonEmpty(response?.msg)) response?.msg!! else "-",
                            RedXAnalytics.source()
                        )
                        // The server's own message is shown to the user; it may be null when the
                        // response carries none.
                        mutableMessage.postValue(response?.msg)
                    }
                    loading.set(false)
                }) { error ->
                    loading.set(false)
                    // An HttpException yields the network message plus its status code. Any other
                    // error makes the cast throw, and the catch falls back to the bare network
                    // message without logging an event.
                    if (error != null) {
                        try {
                            mutableMessage.postValue(
                                context.getString(R.string.error_msg_network)
                                        + context.getString(
                                    R.string.error_code_foramt,
                                    (error as HttpException).code()
                                )
                            )
                            logSubmissionEvent(
                                (error as HttpException).code().toString(),
                                RedXAnalytics.failure(),
                                context.getString(R.string.error_msg_network),
                                RedXAnalytics.source()
                            )
                        } catch (e: Exception) {
                            mutableMessage.postValue(context.getString(R.string.error_msg_network))
                        }
                    }
                }

        } else {
            mutableMessage.postValue(ErrorMessages.noInternetConnectionMessage())
        }
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    /**
     * Disposing here stops the callbacks from touching LiveData or the activity after the view
     * model is cleared.
     */
    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    /**
     * Runs the tracker call on a background thread through Anko's doAsync and swallows its
     * exceptions, so an analytics failure cannot disturb the form flow.
     */
    fun logSubmissionEvent(resultCode: String?, success: String?, failureReason: String?, source: String?) {
        doAsync {
            try {
                AnalyticsTracker.logJazzRedXFormSubmission(resultCode, success, failureReason, source)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
