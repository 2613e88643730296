/*
 * Loads in-app tutorial content for the current user's type as soon as the view model is created,
 * since init calls fetchTutorials. The API result passes through TutorialsTransformer to the
 * success and failure handlers. The subscription is held in disposable until onCleared.
 */
package com.galbenia.jazzworld.usecase.inapptutorial

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.appmodels.inapptutorials.request.InAppTutorialRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class InAppTutorialViewModel(application: Application) : AndroidViewModel(application) {
    val isLoading = ObservableField<Boolean>()
    val tutorialsLiveData = MutableLiveData<List<String>>()
    val errorText = MutableLiveData<String>()

    init {
        fetchTutorials()
    }

    fun fetchTutorials(){
        // Offline, nothing is requested and no error is posted, so isLoading keeps its previous
        // value.
        if (NetworkUtils.isNetworkConnected(getApplication())) {
            isLoading.set(true)
            val taxRequest = InAppTutorialRequest(
                DataManager.getInstance().userData?.type
            )
            disposable = ApiClient.newApiClientInstance.getServerAPI().getInAppTutorials(taxRequest)
                .compose(TutorialsTransformer())
                .subscribe(
                    TutorialsSuccess(this),
                    TutorialsFailure(this)
                )
        }

    }


    lateinit var disposable: Disposable

    override fun onCleared() {
        // disposable stays unassigned when the first fetch ran offline, hence the isInitialized
        // check.
        if (::disposable.isInitialized) disposable.dispose()
        super.onCleared()
    }


}
