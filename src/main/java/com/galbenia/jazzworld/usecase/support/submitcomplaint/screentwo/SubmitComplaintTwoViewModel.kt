/*
 * Builds and sends the complaint from the second screen, with the same checks, request building
 * and limit handling as the third screen's ViewModel but without requiring area. offerType fills
 * every area-related argument of the request. The analytics name passed to SubmitComplaintApi
 * comes from ScreenNames, and a SubmitComplaintCallback holding this ViewModel and the form
 * receives the result. trackFailure records the step-one title and marks steps two and three with
 * "-".
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.R
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.ComplaintAttributes
import com.galbenia.jazzworld.analytics.ScreenNames
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.NetworkUtils
import dialogs.DialogHelper
import com.galbenia.jazzworld.network.genericapis.SubmitComplaintApi
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity

class SubmitComplaintTwoViewModel(application: Application) : AndroidViewModel(application) {

    private val message = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()
    val isLoading = ObservableField<Boolean>()

    /**
     * Returns the private LiveData itself, so holders can both set and observe it.
     */
    fun getMessage(): MutableLiveData<String> {
        return message
    }

    fun submitComplaint(context: Context, submitComplaintMainResponse: SubcategoryItem?, detailedDescription: String, complaintForm: SubmitComplaintApiRequest?) {

        // Unlike the third screen, area is not checked here; a failed description check or a null
        // offerType, msisdn or type returns silently with no feedback.
        if (NetworkUtils.isNonEmpty(detailedDescription)
                && complaintForm != null
                && complaintForm!!.offerType != null && complaintForm!!.msisdn != null && complaintForm!!.type != null
        ) {

            // offerType goes into the first, second, third and fifth arguments and the description
            // into the fourth, followed by type, msisdn and taskCode.
            val apiRequestObj = SubmitComplaintApiRequest(complaintForm!!.offerType,
                    complaintForm!!.offerType,
                    complaintForm!!.offerType,
                    detailedDescription,
                    complaintForm!!.offerType,
                    complaintForm!!.type,
                    complaintForm!!.msisdn,
                    complaintForm!!.taskCode)

            // These are added only when isWarid() is false and each value is non-empty; otherwise
            // those request fields keep what the constructor gave them.
            if (!DataManager.getInstance().isWarid()) {
                if (NetworkUtils.isNonEmpty(complaintForm!!.title)) {
                    apiRequestObj.title = complaintForm!!.title
                }
                if (NetworkUtils.isNonEmpty(complaintForm!!.subArea)) {
                    apiRequestObj.summary = complaintForm!!.subArea
                    apiRequestObj.subArea = complaintForm!!.subArea
                }
            }

            // isLoading is raised just before the asynchronous call, and only when the per-msisdn
            // limit check passes.
            if (NetworkUtils.canSubmitComplaint(context, complaintForm!!.msisdn)) {
                isLoading.set(true)
                SubmitComplaintApi.requestSubmitComplaint(context, apiRequestObj, ScreenNames.getSubmitComplaintSubCatScreenName(), SubmitComplaintCallback(this@SubmitComplaintTwoViewModel, context, complaintForm!!))

            } else {
                // complaint limit for this number reached
                if (DataManager.getInstance().isCurrentUserParrent()) {
                    // Parent users see submitComplaintLimitParent and others see
                    // submitComplaintLimit; context must be an Activity for the dialog cast.
                    val errorMessage = context.getString(R.string.submit_complaint_error, SubmitComplaintOneActivity.submitComplaintLimitParent)
                    DialogHelper.showMessageDialog(context as Activity?, errorMessage, "0", null, "")

                } else {
                    val errorMessage = context.getString(R.string.submit_complaint_error, SubmitComplaintOneActivity.submitComplaintLimit)
                    DialogHelper.showMessageDialog(context as Activity?, errorMessage, "0", null, "")
                }
            }
        }
    }

    /**
     * Step one falls back to "-" when the form or its title is null, so every event carries all
     * three step keys, and failureReason is added only for failures. For example, a null form with
     * isFailure true and reason "timeout" gives three "-" steps plus failureReason timeout; an
     * empty mainKey logs nothing.
     */
    fun trackFailure(mainKey: String, complaintForm: SubmitComplaintApiRequest?, isFailure: Boolean, failureReason: String) {

        val attribute = HashMap<String, String>()
        if (complaintForm?.stepOneTitle != null)
            attribute.put(ComplaintAttributes.stepOne, complaintForm?.stepOneTitle!!)
        else
            attribute[ComplaintAttributes.stepOne] = "-"
        attribute[ComplaintAttributes.stepTwo] = "-"
        attribute[ComplaintAttributes.stepThree] = "-"
        if (isFailure) {
            attribute.put(ComplaintAttributes.failureReason, failureReason)
        }
        if (NetworkUtils.isNonEmpty(mainKey)) {
            AnalyticsTracker.logEvent(mainKey, attribute)

        }
    }
}
