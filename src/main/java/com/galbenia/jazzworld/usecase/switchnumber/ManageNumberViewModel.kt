/*
 * Deletes a linked number through the server for the number-management screen, and exposes a
 * loading flag, an add-number response holder and error text for the view to observe. deleteNumber
 * checks connectivity, raises the loading flag and sends the delete request through ApiClient. It
 * hands the result to SuccessConsumer and ErrorConsumer, which both receive this view model. The
 * last subscription is kept so that onCleared can dispose of it.
 */
package com.galbenia.jazzworld.usecase.switchnumber

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import app.util.resolveEndpoint
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.modelclass.request.DeleteNumberRequest
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class ManageNumberViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Data-binding flag exposed through isLoading(); this class only sets it, to true, when a
     * delete request starts.
     */
    private val loading: ObservableField<Boolean>
    val addNumberResponse: MutableLiveData<AddNumberResponse>
    lateinit var subscription: Disposable
    val errorText = MutableLiveData<String>()

    init {
        this.addNumberResponse = MutableLiveData()
        this.loading = ObservableField()
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    fun deleteNumber(context: Context, msisdn: String) {
        val application = getApplication<Application>()
        if (NetworkUtils.isNetworkAvailable(application)) {
            loading.set(true)
            val deleteNumberRequest = DeleteNumberRequest(msisdn, "1")
            // Each call replaces the stored subscription; an earlier delete still running is left
            // to finish, so its result is not lost.
            subscription = ApiClient.getNewApiClientInstance().getServerAPI()
                    .getDeleteNumber(resolveEndpoint("jazzecare/1.0.0/deletenumber", "onboarding/deletechildnumber"), deleteNumberRequest)
                    .compose(ResponseTransformer())
                    .subscribe(SuccessConsumer(this), ErrorConsumer(this, context))
        } else {
            // When offline, no request is made and the loading flag is left as it was; postValue
            // lets this run off the main thread.
            errorText.postValue(AppStrings.noInternetMessage())
        }
    }

    override fun onCleared() {
        // The isInitialized check avoids an UninitializedPropertyAccessException when no delete
        // was ever sent; only the most recent subscription is disposed.
        if (this::subscription.isInitialized) subscription.dispose()
        super.onCleared()
    }
}
