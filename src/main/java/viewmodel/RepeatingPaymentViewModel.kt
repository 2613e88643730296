package viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentDetailRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleDetailResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.network.genericapis.autopayment.RequestDeleteRepeatingPaymentAPi
import com.galbenia.jazzworld.network.genericapis.autopayment.RequestEditRepeatingPaymentAPi
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One repeating payment's screen (RepeatingPayment): its payment dates, and its change and
 * deletion. An update's failure goes to updateErrorText, every other failure to errorText.
 */
class RepeatingPaymentViewModel(application: Application) : AndroidViewModel(application) {

    val scheduleDetailResult = MutableLiveData<PaymentScheduleDetailResponse?>()
    val updateResult = MutableLiveData<RepeatingPaymentActionResponse?>()
    val deleteResult = MutableLiveData<RepeatingPaymentActionResponse?>()
    val errorText = MutableLiveData<String?>()
    val updateErrorText = MutableLiveData<String?>()

    /** The payment dates of the schedules paying [payTo]. */
    fun fetchScheduleDetails(payTo: String?, activity: Activity) {
        if (!Tools.isNetworkConnected(activity)) {
            errorText.value = AppConstants.noInternetErrorCode
            return
        }
        ApiClient.getNewApiClientInstance().getServerAPI().getRepeatingPaymentDetail(RepeatingPaymentDetailRequest(payTo))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scheduleDetailResult.value = it }, { errorText.value = AppConstants.networkErrorCode })
    }

    fun updateRepeatingPayment(paymentModel: PaymentScheduleModel, activity: Activity) {
        RequestEditRepeatingPaymentAPi.requestUpdateRepeatingPaymentSchedule(paymentModel, activity,
            object : RequestEditRepeatingPaymentAPi.onEditRepeatingPaymentApiListener {
                override fun onEditRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) {
                    updateResult.value = result
                }

                override fun onEditRepeatingPaymentFailure(errorCode: String?) {
                    updateErrorText.value = errorCode
                }
            })
    }

    fun deleteRepeatingPayment(paymentModel: PaymentScheduleModel, activity: Activity) {
        RequestDeleteRepeatingPaymentAPi.requestDeleteRepeatingPaymentSchedule(paymentModel, activity,
            object : RequestDeleteRepeatingPaymentAPi.onDeleteRepeatingPaymentApiListener {
                override fun onDeleteRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) {
                    deleteResult.value = result
                }

                override fun onDeleteRepeatingPaymentFailure(errorCode: String?) {
                    errorText.value = errorCode
                }
            })
    }
}
