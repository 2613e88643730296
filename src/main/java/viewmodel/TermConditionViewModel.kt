package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.login.termsconditions.models.request.RequestTermsAndConditions
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import locale.LanguageHelper

/**
 * View model of the terms screen (layout activity_termsconditions, variable "termConditionViewModel"):
 * requests the terms in the app's language; the title and text arrive in termsTitle/termsContent,
 * a missing connection raises showInternetError, an unusable answer showNoResponseError, and a
 * failed request or a server refusal puts its message in errorText.
 */
class TermConditionViewModel(application: Application) : AndroidViewModel(application) {
    val termsTitle = MutableLiveData<String>()
    val termsContent = MutableLiveData<String>()
    val showInternetError = MutableLiveData<Boolean>()
    val showNoResponseError = MutableLiveData<Boolean>()
    val errorText = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    var disposable: Disposable? = null

    fun requestTermsAndConditions(context: Context) {
        if (!Tools.isNetworkAvailable(context)) {
            showInternetError.value = true
            return
        }
        showInternetError.value = false
        showNoResponseError.value = false
        isLoading.value = true
        disposable?.dispose()
        disposable = ApiClient.getNewApiClientInstance().getServerAPI()
            .getTermAndConditions(RequestTermsAndConditions(LanguageHelper.getLanguage(context)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isLoading.value = false
                if (response.resultCode == "00" && Tools.isValidValue(response.data?.termsAndConditionTitle)) {
                    termsContent.value = response.data?.termsAndConditionContent
                    termsTitle.value = response.data?.termsAndConditionTitle
                } else if (response.resultCode == "00") {
                    showNoResponseError.value = true
                } else {
                    errorText.value = response.msg
                }
            }, {
                isLoading.value = false
                showNoResponseError.value = true
                errorText.value = AppConstants.networkErrorCode()
            })
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
