/*
 * Loads the match schedule and publishes fixtures, an error message and an integer error value as
 * public observable state. loadSchedule requires both network connectivity and a valid activity
 * before it raises isLoading, prepares the activity and starts the request. Results go to
 * MatchScheduleSuccess and MatchScheduleError, each given this view model and the activity.
 */
package com.galbenia.jazzworld.usecase.cricket.matchschedule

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

class MatchScheduleViewModel(application: Application) :
    AndroidViewModel(application) {

    //region liveData...
    val isLoading=ObservableField<Boolean>()

    val fixtures = MutableLiveData<List<FixtureResponse>>()

    val errorText = MutableLiveData<String>()

    val error_value=ObservableField<Int>()
    //endregion liveData...

    fun loadSchedule(activity: Activity) {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            // With a connection but an invalid activity, the call does nothing at all and posts no
            // error.
            if (NetworkUtils.isValidActivity(activity))
            {
                        val scheduleUrl= AppConfig.getValue("baseUrl")+"api/v1/schedules/1237"
                        val authKey = AppConfig.getValue("Authorization")

                isLoading.set(true)

                NetworkUtils.prepareForRequest(activity)

                // The returned disposable is discarded, so this class keeps nothing it could
                // dispose to cancel the request.
                ApiClient.getNewApiClientInstance().getServerAPI()
                .getMatchSchedule(
                    authKey, scheduleUrl
                )
                .compose(MatchScheduleTransformer())
                .subscribe(
                    MatchScheduleSuccess(this,activity), MatchScheduleError(
                        this,activity
                    )
                )
            }

        } else {

            // postValue lets this run from any thread; isLoading stays unchanged on this path.
            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }
}
