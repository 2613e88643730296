/*
 * Fetches a cricket tour's points table and exposes it through LiveData and an observable loading
 * flag. loadPointsTable checks connectivity, builds the URL and shows a loader. It then sends the
 * request through PointsTableTransformer to a success consumer and an error consumer, both given
 * this view model and the activity; pointsTable is never written in this class. One subscription
 * is kept, replaced on each load and disposed in onCleared.
 */
package com.galbenia.jazzworld.usecase.cricket.pointstable

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointsTableResponse
import com.galbenia.jazzworld.config.AppConfig
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class PointsTableViewModel(application: Application) : AndroidViewModel(application) {

    private val pointsTable: MutableLiveData<List<PointsTableResponse>> = MutableLiveData()
    private var subscription: Disposable? = null
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val loading = ObservableField<Boolean>()
    val isLoading: ObservableField<Boolean>
        get() = loading

    fun getPointsTable2(): MutableLiveData<List<PointsTableResponse>> {
        return pointsTable
    }

    val errorText: MutableLiveData<String>
        get() = errorMessage

    fun loadPointsTable(activity: Activity) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            val basePointTableLink = AppConfig.getValue("baseUrl")
            val pointsTablePath = "api/v1/tour/1237/points/table"
            // Plain concatenation: the path has no leading slash, so the configured base URL must
            // end with one.
            val link = basePointTableLink + pointsTablePath
            val authorization= AppConfig.getValue("Authorization")

            loading.set(true)
            NetworkUtils.showLoader(activity)
            // Disposing first drops any earlier request still running, so a stale response cannot
            // reach the consumers after a newer load.
            subscription?.dispose()
            subscription = ApiClient.newApiClientInstance.serverAPI
                .getPointsTable(authorization, link)
                .compose(PointsTableTransformer())
                .subscribe(PointsTableSuccessConsumer(this,activity),PointsTableErrorConsumer(this,activity)
                )
        } else {
            errorMessage.postValue(AppStrings.getNetworkErrorMessage())
        }
    }

    override fun onCleared() {
        subscription?.dispose()
        super.onCleared()
    }

}
