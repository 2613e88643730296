/*
 * Fetches the SIM terms-and-conditions text from the settings-content service and exposes it with
 * its title, a loading flag and error text for data binding. loadContent starts the request only
 * when online and hands the view model to the success and error consumers. The companion's
 * onContentLoaded lets code outside the class route a response to the private handler, which
 * decides between showing content and showing an error.
 */
package com.galbenia.jazzworld.usecase.buySim.buySimTermsAndCondition

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.settings.settingsContent.ContentTransformer
import io.reactivex.rxjava3.disposables.Disposable

class BuySimTermsAndConditionViewModel(application: Application) : AndroidViewModel(application) {
    private val content = ObservableField<Data>()
    private val title = MutableLiveData<String>()
    private val loading = ObservableField<Boolean>()
    lateinit var subscription: Disposable
    private val errorText = MutableLiveData<String>()

    fun getTitle(): MutableLiveData<String> {
        return title
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    fun getContent(): ObservableField<Data> {
        return content
    }

    /**
     * Offline, only the error text is posted: loading is not touched and no subscription is
     * created.
     */
    fun loadContent(context: Context) {
        if (NetworkUtils.isConnected(getApplication())) {
            loading.set(true)
            subscription = ApiClient.getNewApiClientInstance().getServerAPI().getSettingsContent(
                ApiHelper.resolveEndpoint("getsettingcontentapi/1.0.0/getsettingcontent", "general/hash/get/settingcontent"),
                SettingsContentsRequest(
                    AppStrings.simTermsContentType(), "1"
                )
            )
                .compose(ContentTransformer())
                .subscribe(SettingsContentSuccess(this), SettingsContentError(this, context))
        } else
            errorText.postValue(AppStrings.noConnectionError())
    }

    private fun onContentLoaded(settingsResponse: SettingsContentResponse?) {
        // Success is a resultCode of "00", ignoring case, and a null response fails this check and
        // posts a null message. On success the data is set even when null, while the title is
        // posted only when present, so an earlier title stays.
        if ("00".equals(settingsResponse?.resultCode, true)) {
            content.set(settingsResponse?.data)
            if (settingsResponse != null && settingsResponse.data != null && settingsResponse.data?.title != null)
                title.postValue(settingsResponse.data?.title)
        } else
            errorText.postValue(settingsResponse?.msg)
    }

    override fun onCleared() {
        // The check avoids an exception when loadContent never subscribed, for example when it ran
        // offline.
        if (::subscription.isInitialized) subscription.dispose()
        super.onCleared()
    }

    companion object {
        fun onContentLoaded(
            simTermsAndConditionViewModel: BuySimTermsAndConditionViewModel,
            settingsResponse: SettingsContentResponse?
        ) {
            simTermsAndConditionViewModel.onContentLoaded(settingsResponse)
        }
    }
}
