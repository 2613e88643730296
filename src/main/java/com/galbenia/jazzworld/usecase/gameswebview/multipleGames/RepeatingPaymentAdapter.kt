package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal.GameCarousalDataList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The games screen's data (MultipleGamesActivity): the games the backend's carousel publishes
 * (gameCarousalData), or the error to show (errorText: a message, or an AppConstants error code).
 */
class RepeatingPaymentAdapter(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField<Boolean>()
    val gameCarousalData = MutableLiveData<GameCarousalDataList>()
    val errorText = MutableLiveData<String>()
    private var disposable: Disposable? = null

    fun requestGames() {
        if (!NetworkUtils.isNetworkConnected(getApplication())) {
            errorText.postValue(AppConstants.noConnectivityErrorCode())
            return
        }
        isLoading.set(true)
        disposable = ApiClient.getNewApiClientInstance().getServerAPI().gamingCarousal()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isLoading.set(false)
                if (Tools.isSuccessResponse(response.resultCode, null)) {
                    gameCarousalData.value = response.data
                } else {
                    errorText.value = response.msg
                }
            }, {
                isLoading.set(false)
                errorText.value = AppConstants.networkErrorCode()
            })
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
