/*
 * Builds and sends the complaint from the third screen and records complaint analytics.
 * submitComplaint checks the description and the form gathered on earlier screens, copies the form
 * into a new SubmitComplaintApiRequest, and adds title and sub-area when DataManager.isWarid() is
 * false. It then asks NetworkUtils.canSubmitComplaint whether this number may submit. If so, it
 * sets isLoading and hands the request to SubmitComplaintApi with a SubmitComplaintCallback
 * holding this ViewModel and the form; if not, it shows a limit dialog. trackFailure turns the
 * form's step titles into an attribute map for AnalyticsTracker.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.R
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.ComplaintAttributes
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.NetworkUtils
import dialogs.DialogHelper
import com.galbenia.jazzworld.network.genericapis.SubmitComplaintApi
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity

class SubmitComplaintThreeViewModel(application: Application) : AndroidViewModel(application) {
     /**
      * Returns the backing MutableLiveData itself, so callers can set it as well as observe it.
      */
     fun getMessage(): MutableLiveData<String> {
        return message
    }

    private val message = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()
    val isLoading = ObservableField<Boolean>()


    fun submitComplaint(context: Context, submitComplaintMainResponse: SubcategoryItem?, detailedDescription: String, complaintForm: SubmitComplaintApiRequest?){


        // If the description fails isNonEmpty or any of the four form fields is null, the method
        // returns with no dialog, no error text and no loading change.
        if (NetworkUtils.isNonEmpty(detailedDescription)
                && complaintForm != null
                && complaintForm!!.offerType != null && complaintForm!!.msisdn != null && complaintForm!!.area != null && complaintForm!!.type != null
        ) {
            // area fills the first, second and fifth arguments, offerType the third and the
            // description the fourth; the second screen fills those area slots with offerType
            // instead.
            val apiRequestObj = SubmitComplaintApiRequest(complaintForm!!.area,
                    complaintForm!!.area,
                    complaintForm!!.offerType,
                    detailedDescription,
                    complaintForm!!.area,
                    complaintForm!!.type,
                    complaintForm!!.msisdn,
                    complaintForm!!.taskCode)

            // Title and sub-area are copied only when isWarid() is false and each is non-empty;
            // the sub-area then fills both summary and subArea.
            if (!DataManager.getInstance().isWarid()) {
                if (NetworkUtils.isNonEmpty(complaintForm!!.title)) {
                    apiRequestObj.title = complaintForm!!.title
                }
                if (NetworkUtils.isNonEmpty(complaintForm!!.subArea)) {
                    apiRequestObj.summary = complaintForm!!.subArea
                    apiRequestObj.subArea = complaintForm!!.subArea
                }
            }


            // The limit check is made per msisdn, and nothing is sent when it fails.
            if (NetworkUtils.canSubmitComplaint(context, complaintForm!!.msisdn)) {
                isLoading.set(true)
                SubmitComplaintApi.requestSubmitComplaint(context, apiRequestObj, AnalyticsEventNames.instance.submitComplaintThree, SubmitComplaintCallback(this@SubmitComplaintThreeViewModel, context, complaintForm!!))

            } else {
                // complaint limit for this number reached
                if (DataManager.getInstance().isCurrentUserParrent()) {
                    // Parent users see submitComplaintLimitParent in the message and others see
                    // submitComplaintLimit; context must be an Activity for the dialog cast to
                    // succeed.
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
     * Step titles are added only when present, step three is always "-", and failureReason is
     * added only when isFailure is true; with an empty mainKey the map is built but nothing is
     * logged. For example, stepOneTitle "Billing", no stepTwoTitle and isFailure false give
     * stepOne → Billing and stepThree → "-".
     */
    fun trackFailure(mainKey: String, complaintForm: SubmitComplaintApiRequest?, isFailure: Boolean, failureReason: String) {
        val attribute = HashMap<String, String>()
        if (complaintForm?.stepOneTitle != null) {
            attribute.put(ComplaintAttributes.stepOne, complaintForm?.stepOneTitle!!)
        }

        if (complaintForm?.stepTwoTitle != null) {
            attribute.put(ComplaintAttributes.stepTwo, complaintForm?.stepTwoTitle!!)
        }

        attribute.put(ComplaintAttributes.stepThree, "-")

        if (isFailure) {
            attribute.put(ComplaintAttributes.failureReason, failureReason)
        }
        if (NetworkUtils.isNonEmpty(mainKey)) {
            AnalyticsTracker.logEvent(mainKey, attribute)
        }
    }


}
