/*
 * Loads a match schedule from a fixed path and exposes it as fixtures alongside a bindable loading
 * flag. refresh only calls loadSchedule when the activity passes a validity check, while
 * loadSchedule itself checks nothing but connectivity. Results go to ScheduleSuccess and
 * ScheduleError, which receive this view model but no activity. The request's disposable is held
 * in subscription and disposed in onCleared.
 */
package com.galbenia.jazzworld.usecase.cricket.livescorecards.fragments.previousmatch

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.config.AppConfig
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class PreviousMatchViewModel(application:Application) : AndroidViewModel(application) {

    val isLoading=ObservableField<Boolean>()

    val fixtures = MutableLiveData<List<FixtureResponse>>()

    private val errorText = MutableLiveData<String>()

    private val errorValue=ObservableField<Int>()

    private var subscription: Disposable? = null

    fun loadSchedule() {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            // The schedule id 1237 is fixed in the path, so every call requests the same schedule.
            val scheduleUrl= AppConfig.getValue("baseUrl")+"api/v1/schedules/1237"
            val authKey = AppConfig.getValue("Authorization")

            isLoading.set(true)

            // The returned disposable is kept so the request is cancelled when the view model is cleared.
            subscription = ApiClient.getNewApiClientInstance().getServerAPI()
                .getMatchSchedule(
                    authKey, scheduleUrl
                )
                .compose(ScheduleTransformer())
                .subscribe(
                    ScheduleSuccess(this), ScheduleError(
                        this
                    )
                )
        } else {

            // Without connectivity the message goes to the private errorText and isLoading is left
            // unchanged.
            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }

    /**
     * isLoading is set only when the activity is valid and a request is started by loadSchedule.
     */
    fun refresh(activity: Activity) {

        if (NetworkUtils.isValidActivity(activity))
        {
            loadSchedule()
        }

    }

    override fun onCleared() {
        // Each loadSchedule call overwrites subscription, so only the disposable of the most
        // recent request is disposed here.
        subscription?.dispose()
        super.onCleared()
    }
}
