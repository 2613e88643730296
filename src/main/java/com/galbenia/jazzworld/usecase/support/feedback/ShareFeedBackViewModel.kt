/*
 * Loads the list of feedback issues and submits user feedback over the network, and sends
 * analytics events for feedback. Both requests first check connectivity; without it they only post
 * the no-internet text to errorText. With a connection they set loading to true, build a request
 * and subscribe consumer objects that receive this view model. Each subscription is added to a
 * CompositeDisposable, which onCleared empties. trackFeedback builds its event from the same
 * SubmitFeedBackRequest type that the submit consumers are given.
 */
package com.galbenia.jazzworld.usecase.support.feedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.FeedbackTracking
import com.galbenia.jazzworld.appmodels.sharefeebback.request.GetIssuesRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ShareFeedBackViewModel(application: Application) : AndroidViewModel(application) {

    private val errorText: MutableLiveData<String> = MutableLiveData<String>()

    private val message: MutableLiveData<String> = MutableLiveData<String>()

    private val loading: ObservableField<Boolean> = ObservableField<Boolean>()

    /**
     * Holds only the latest subscription from either request, because each call overwrites it
     * while disposables keeps them all. Reading it before any request has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every outstanding subscription so the consumers get no late results,
        // and the composite stays usable afterwards.
        disposables.clear()
        super.onCleared()
    }

    private val issuesResponse: MutableLiveData<GetIssuesResponse> = MutableLiveData<GetIssuesResponse>()


    fun getIssuesResponse(): MutableLiveData<GetIssuesResponse> {
        return issuesResponse
    }


    fun getErrorText(): MutableLiveData<String> {
        return this.errorText
    }

    fun getMessage(): MutableLiveData<String> {
        return this.message
    }

    fun isLoading(): ObservableField<Boolean> {
        return this.loading
    }


    /**
     * On the offline path, loading is not set and no request object is built.
     */
    fun fetchIssues(context: Context) {
        if (NetworkUtils.isNetworkConnectionAvailable(getApplication<Application>())) {
            loading.set(true)
            val issuesRequest = GetIssuesRequest("1")
            // The response passes through ApiResponseTransformer before it reaches the success or
            // error consumer. The returned Disposable is stored so that onCleared can cancel the
            // call.
            val t = ApiClient.getNewApiClientInstance().getServerAPI().getComplaintDropdownList(ApiHelper.resolveEndpoint("jazzecare/1.0.0/getfeedbackdropdown", "general/hash/get/feedbackdropdown"), issuesRequest)
                    .compose(ApiResponseTransformer())
                    .subscribe(IssuesSuccessConsumer(this), IssuesErrorConsumer(this, context))

            disposable = t
            disposables.add(t)
        } else {
            errorText.postValue(AppStrings.getNoInternet())
        }
    }

    fun submitFeedBack(context: Context, feedBack: String,issue:String) {
        if (NetworkUtils.isNetworkConnectionAvailable(getApplication<Application>())) {

            // If getParentUserData() returns null, network, type and package info each fall back
            // to an empty string, so the request is still built and sent.
            val msisdn = DataManager.getInstance().getParentUserData()?.network ?: ""
            val type = DataManager.getInstance().getParentUserData()?.type ?: ""
            val package_name = DataManager.getInstance().getParentUserData()?.packageInfo ?: ""

            loading.set(true)
            val submitFeedbackRequest = SubmitFeedBackRequest("1", type, msisdn, feedBack,issue, package_name)

            val t = ApiClient.getNewApiClientInstance().getServerAPI().getSubmitFeedBackResponse(ApiHelper.resolveEndpoint("jazzecare/1.0.0/submitfeedback", "general/hash/submitfeedback"), submitFeedbackRequest)
                    .compose(SubmitFeedBackTransformer())
                    .subscribe(SubmitFeedBackSuccessConsumer(this,submitFeedbackRequest), SubmitFeedBackErrorConsumer(this, context,submitFeedbackRequest))

            disposable = t
            disposables.add(t)
        } else {
            errorText.postValue(AppStrings.getNoInternet())
        }
    }

    // Sends the feedback analytics event; an empty feedback text is reported as "-"
    fun trackFeedback(mainKey:String,submitFeedBackRequest: SubmitFeedBackRequest,isFailure:Boolean,failureReason:String) {

        // For example, issue "Billing", isFailure true with reason "timeout" and empty feedback
        // give three entries: issue "Billing", failure reason "timeout" and feedback "-". When
        // isFailure is false, there is no failure-reason key at all.
        val eventMap = HashMap<String, String?>().also {
            it[FeedbackTracking.issueKey()] = submitFeedBackRequest.issue
            if (isFailure){
                it[FeedbackTracking.failureReasonKey()] = failureReason
            }

            if (NetworkUtils.isNonEmpty(submitFeedBackRequest.feedback)) {
                it[FeedbackTracking.feedbackKey()] = submitFeedBackRequest.feedback
            }else{
                it[FeedbackTracking.feedbackKey()] = "-"
            }
        }

        // An empty mainKey drops the event silently, after the map has already been built.
        if (NetworkUtils.isNonEmpty(mainKey)) {
            AnalyticsTracker.trackFeedbackEvent(mainKey, eventMap)
        }
    }
}
