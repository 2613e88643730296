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

class PreviousMatchViewModel(application:Application) : AndroidViewModel(application) {

    val isLoading=ObservableField<Boolean>()

    val fixtures = MutableLiveData<List<FixtureResponse>>()

    private val errorText = MutableLiveData<String>()

    private val errorValue=ObservableField<Int>()

    /**
     * Fetches the schedule with the fixed id 1237 from the configured base URL; prepareForRequest
     * is not called on this path.
     */
    fun loadSchedule() {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            val scheduleUrl= AppConfig.getValue("baseUrl")+"api/v1/schedules/1237"
            val authKey = AppConfig.getValue("Authorization")

            isLoading.set(true)

            // The returned disposable is not kept, so this request cannot be cancelled from here.
            ApiClient.getNewApiClientInstance().getServerAPI()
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

            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }

    /**
     * isLoading is set before the activity check, so an invalid activity leaves the loader on
     * without any request being made.
     */
    fun refresh(activity: Activity) {

        isLoading.set(true)

        if (NetworkUtils.isValidActivity(activity))
        {
            loadSchedule()
        }

    }
}
