/*
 * Fetches a match's full score card, short score card, most recent ball and over overview from the
 * server, and exposes LiveData for the live fragments to observe. Each load method follows the
 * same sequence: check connectivity, build an absolute URL from the configured base URL, raise
 * isLoading, prepare the activity, then subscribe with a transformer and a success and error
 * handler that both receive this view model. Every subscription goes into one CompositeDisposable,
 * which is cleared in onCleared. Without connectivity, the only effect is a no-internet message
 * posted to errorText.
 */
package com.galbenia.jazzworld.usecase.cricket.livescorecards.fragments.liveparentfragment

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.appmodels.cricketmodel.commentary.RecentBallObjectResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.FowItem
import com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.FullScoreCardNewResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.InningPlayerModel
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.ShortScoreCardResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.RecentBallResponse
import com.galbenia.jazzworld.config.AppConfig
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class LiveParentFragmentViewModel(application:Application) : AndroidViewModel(application) {

    //region liveData...
    val isLoading=ObservableField<Boolean>()

    val shortScoreCard=MutableLiveData<ShortScoreCardResponse>()

    private val fullScoreCard=MutableLiveData<FullScoreCardNewResponse>()

    val recentBall=MutableLiveData<RecentBallResponse>()

    val recentBallObject=MutableLiveData<RecentBallObjectResponse>()


    val errorText = MutableLiveData<String>()

    val fallOfWickets=MutableLiveData<List<FowItem>>()

    val inningPlayers=MutableLiveData<List<List<InningPlayerModel>>>()

    /**
     * Each load call overwrites this, so it only ever refers to the latest request; cancellation
     * on clear goes through disposables instead.
     */
    private var subscription: Disposable? = null

    /**
     * Collects every request started here, including overlapping ones from different load methods,
     * so that all of them can be cancelled together in onCleared.
     */
    private val disposables = CompositeDisposable()
    //endregion liveData...

    fun loadFullScoreCard(activity: Activity,matchId:Int,innningsNo:Int) {

        // Connectivity is checked against the application context; the activity is only used to
        // prepare the request and is passed on to the handlers.
        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            // With matchId 42 the path appended is api/v1/matches/42/fullscorecard; baseUrl is
            // joined without a separator, so it must end with a slash.
            val fullScoreCardUrl= AppConfig.getValue("baseUrl")+"api/v1/matches/"+matchId.toString()+"/fullscorecard"
            val authKey = AppConfig.getValue("Authorization")

            // Nothing in this class sets isLoading back to false, so turning it off can only
            // happen through the handlers that receive this view model.
            isLoading.set(true)

            NetworkUtils.prepareForRequest(activity)

            // innningsNo is not part of the URL; it is only passed to FullScoreCardSuccess
            // together with the response.
            subscription  = ApiClient.getNewApiClientInstance().getServerAPI()
                .getFullScoreCard(
                    authKey, fullScoreCardUrl
                )
                .compose(FullScoreCardTransformer())
                .subscribe(
                    FullScoreCardSuccess(this, activity,innningsNo),
                    FullScoreCardError(this, activity)
                ).also { disposables.add(it) }
        } else {

            // postValue makes this path usable from any thread, and isLoading is not raised when
            // there is no connection.
            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }

    fun loadShortScoreCard(activity: Activity,matchId:Int) {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            val shortScoreCardUrl= AppConfig.getValue("baseUrl")+"api/v1/matches/"+matchId.toString()+"/shortscorecard"
            val authKey = AppConfig.getValue("Authorization")

            isLoading.set(true)

            NetworkUtils.prepareForRequest(activity)

            subscription =  ApiClient.getNewApiClientInstance().getServerAPI()
                .getLiveScoreCard(
                    authKey,shortScoreCardUrl
                )
                .compose(ShortScoreCardTransformer())
                .subscribe(
                    ShortScoreCardSuccess(this, activity),
                    ShortScoreCardError(this, activity)
                ).also { disposables.add(it) }
        } else {

            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }

    fun loadRecentBall(activity: Activity,matchId:Int) {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            // matchId fills the segment after inns/, so matchId 7 gives
            // api/v1/balls/recent/inns/7.
            val recentBallUrl= AppConfig.getValue("baseUrl")+"api/v1/balls/recent/inns/"+matchId.toString()
            val authKey = AppConfig.getValue("Authorization")

            isLoading.set(true)

            NetworkUtils.prepareForRequest(activity)

            subscription =  ApiClient.getNewApiClientInstance().getServerAPI()
                .getRecentBall(
                    authKey, recentBallUrl
                )
                .compose(RecentBallTransformer())
                .subscribe(
                    RecentBallSuccess(this, activity), RecentBallError(
                        this, activity
                    )
                ).also { disposables.add(it) }
        } else {

            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }

    fun loadBallOverview(activity: Activity,matchId:Int,overNumber:String) {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {

            // overNumber is inserted as given, so matchId 7 with overNumber "12" gives
            // api/v1/balls/over/overview/inns/7/over/12/video/false, and the video segment is
            // always false.
            val recentBallUrl= AppConfig.getValue("baseUrl")+"api/v1/balls/over/overview/inns/"+matchId.toString()+
                "/over/"+overNumber+"/video/false"

            val authKey = AppConfig.getValue("Authorization")

            isLoading.set(true)

            NetworkUtils.prepareForRequest(activity)

            subscription =  ApiClient.getNewApiClientInstance().getServerAPI()
                .getBallByBall(
                    authKey, recentBallUrl
                )
                .compose(BallOverviewTransformer())
                .subscribe(
                    BallOverviewSuccess(this, activity),
                    BallOverviewError(this, activity)
                ).also { disposables.add(it) }
        } else {

            errorText.postValue(AppStrings.getNoInternetMessage())
        }
    }

    override fun onCleared() {
        // clear disposes every pending request, so no success or error handler runs against this
        // view model after it is cleared.
        disposables.clear()
        super.onCleared()
    }
}
