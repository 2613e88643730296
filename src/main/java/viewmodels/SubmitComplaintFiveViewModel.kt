package viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.SubmitComplaintApi
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.utils.NetworkUtils
import dialogs.DialogHelper

/**
 * The fifth complaint screen's submission: the form the earlier screens filled plus the complaint
 * text go to the server once the day's complaint limit allows; its message (getSubmitResponse) or
 * error (getErrorText) reach the screen.
 */
class SubmitComplaintFiveViewModel(application: Application) : AndroidViewModel(application) {
    private val submitResponse = MutableLiveData<String>()
    private val errorText = MutableLiveData<String>()
    val isLoading = ObservableField<Boolean>()

    fun getSubmitResponse(): MutableLiveData<String> = submitResponse

    fun getErrorText(): MutableLiveData<String> = errorText

    fun sendComplaint(context: Context, subCategory: SubcategoryItem?, detailedDescription: String, form: SubmitComplaintApiRequest?) {
        if (!NetworkUtils.isNonEmpty(detailedDescription) || form == null || form.offerType == null || form.msisdn == null || form.area == null) return
        val request = SubmitComplaintApiRequest(form.summary, form.area, form.offerType, detailedDescription, form.subArea, form.type, form.msisdn, form.taskCode)
        if (!DataManager.getInstance().isWarid()) {
            if (NetworkUtils.isNonEmpty(form.title)) request.title = form.title
            if (NetworkUtils.isNonEmpty(form.subArea)) {
                request.summary = form.subArea
                request.subArea = form.subArea
            }
        }
        if (!NetworkUtils.isComplaintAllowed(context, form.msisdn)) {
            val limit = if (DataManager.getInstance().isCurrentUserParrent()) SubmitComplaintOneActivity.submitComplaintLimitParent else SubmitComplaintOneActivity.submitComplaintLimit
            DialogHelper.showErrorDialog(context as Activity, context.getString(R.string.submit_complaint_error, limit), "0", null, "")
            return
        }
        isLoading.set(true)
        SubmitComplaintApi.requestSubmitComplaint(context, request, "Submit Complaint Five", object : SubmitComplaintApi.OnSubmitComplaintListener {
            override fun onSubmitComplaintSuccess(responseMessage: String) {
                isLoading.set(false)
                Tools.incrementComplaintCounter(context, form.msisdn)
                submitResponse.value = responseMessage
            }

            override fun onSubmitComplaintFailure(failureMessage: String) {
                isLoading.set(false)
                errorText.value = failureMessage
            }
        })
    }
}
