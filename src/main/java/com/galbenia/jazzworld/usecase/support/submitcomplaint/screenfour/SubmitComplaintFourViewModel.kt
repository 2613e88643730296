/*
 * Handles the final complaint step: it checks the input, builds a new SubmitComplaintApiRequest
 * with the detailed description and checks the complaint limit for the msisdn. Over the limit, it
 * shows an error dialog; otherwise it sets loading and calls SubmitComplaintApi with a
 * SubmitComplaintCallback holding this view model. trackComplaint turns the step titles and an
 * optional failure reason into an analytics event.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.R
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.ComplaintTracking
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.NetworkUtils
import dialogs.DialogHelper
import com.galbenia.jazzworld.network.genericapis.SubmitComplaintApi
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity

class SubmitComplaintFourViewModel(application: Application) : AndroidViewModel(application) {

    private val title: MutableLiveData<String> = MutableLiveData<String>()
    private val errorText: MutableLiveData<String> = MutableLiveData<String>()
    private val loading: ObservableField<Boolean> = ObservableField<Boolean>()

    fun getTitle(): MutableLiveData<String> {
        return this.title
    }

    fun getErrorText(): MutableLiveData<String> {
        return this.errorText
    }

    fun isLoading(): ObservableField<Boolean> {
        return this.loading
    }

    /**
     * Returns with no effect at all, meaning no error text, dialog or loading flag, when the
     * description is empty or when the request or its offerType, msisdn or area is null.
     */
    fun submitComplaint(context: Context, subCategory: SubcategoryItem?, detailedDescription: String, complaintRequest: SubmitComplaintApiRequest?) {
        if (NetworkUtils.isNonEmpty(detailedDescription) && complaintRequest != null
                && complaintRequest.offerType != null
                && complaintRequest.msisdn != null
                && complaintRequest.area != null) {
            // Builds a new request from the earlier fields plus detailedDescription, so
            // complaintRequest itself is not modified.
            val submitComplaintApiRequest = SubmitComplaintApiRequest(complaintRequest.summary,
                    complaintRequest.area,
                    complaintRequest.offerType, detailedDescription, complaintRequest.subArea,
                    complaintRequest.type,
                    complaintRequest.msisdn,
                    complaintRequest.taskCode)

            // Only when isWarid() is false: a non-empty title is copied across, and a non-empty
            // subArea also replaces the summary. For example, summary "X" with subArea "Y" is sent
            // with summary "Y".
            if (!DataManager.getInstance().isWarid()) {
                if (NetworkUtils.isNonEmpty(complaintRequest.title)) {
                    submitComplaintApiRequest.title = complaintRequest.title
                }

                if (NetworkUtils.isNonEmpty(complaintRequest.subArea)) {
                    submitComplaintApiRequest.summary = complaintRequest.subArea
                    submitComplaintApiRequest.subArea = complaintRequest.subArea
                }


            }


            // Over the complaint limit: show the allowed count instead of submitting
            if (!NetworkUtils.isComplaintAllowed(context, complaintRequest.msisdn)) {

                // Parent and non-parent users get different limit values in the same message. The
                // context must be an Activity, or the cast throws ClassCastException.
                if (DataManager.getInstance().isCurrentUserParrent()) {
                    DialogHelper.showErrorDialog(context as Activity, context.getString(R.string.submit_complaint_error, SubmitComplaintOneActivity.submitComplaintLimitParent), "0", null, "")
                } else {
                    DialogHelper.showErrorDialog(context as Activity, context.getString(R.string.submit_complaint_error, SubmitComplaintOneActivity.submitComplaintLimit), "0", null, "")
                }
            } else {
                // Loading is set only on this path. The callback receives the original
                // complaintRequest rather than the rebuilt submitComplaintApiRequest.
                loading.set(true)
                SubmitComplaintApi.requestSubmitComplaint(context, submitComplaintApiRequest, "Submit Complaint Four", SubmitComplaintCallback(this, context, complaintRequest))
            }
        }
    }

    /**
     * Each step title is added only when it is non-null, and the failure reason only when
     * isFailure is true. For example, titles "A", null and "C" with no failure give a two-entry
     * map. A null request leaves at most the failure reason. The event is sent only for a
     * non-empty mainKey.
     */
    fun trackComplaint(mainKey:String,submitComplaintApiRequest: SubmitComplaintApiRequest?,isFailure:Boolean,failureReason:String){
     val eventMap= HashMap<String,String?>().also {
         if (submitComplaintApiRequest?.stepOneTitle != null)
             it.put(ComplaintTracking.stepOneTitleKey(),submitComplaintApiRequest?.stepOneTitle!!)
         if (submitComplaintApiRequest?.stepTwoTitle != null)
             it.put(ComplaintTracking.stepTwoTitleKey(),submitComplaintApiRequest?.stepTwoTitle!!)
         if (submitComplaintApiRequest?.stepThidTitle != null)
             it.put(ComplaintTracking.stepThreeTitleKey(),submitComplaintApiRequest?.stepThidTitle!!)
         if (isFailure)
             it.put(ComplaintTracking.failureReasonKey(),failureReason)
     }
        if (NetworkUtils.isNonEmpty(mainKey))
            AnalyticsTracker.trackComplaintEvent(mainKey,eventMap)
    }
}
