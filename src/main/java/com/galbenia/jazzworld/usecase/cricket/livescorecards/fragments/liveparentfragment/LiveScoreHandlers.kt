package com.galbenia.jazzworld.usecase.cricket.livescorecards.fragments.liveparentfragment

import android.app.Activity
import com.galbenia.jazzworld.appmodels.cricketmodel.commentary.RecentBallObjectResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.FullScoreCardNewResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.GetFullScoreCardResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.ShortScoreCardResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.RecentBallResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/*
 * The live match page's requests: each runs on the IO scheduler and answers on the main thread;
 * an answer goes to the view model's data, a failure to its error text; either way the loader stops.
 */

open class IoMainTransformer<T : Any> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

class ShortScoreCardTransformer : IoMainTransformer<ShortScoreCardResponse>()
class FullScoreCardTransformer : IoMainTransformer<FullScoreCardNewResponse>()
class RecentBallTransformer : IoMainTransformer<RecentBallResponse>()
class BallOverviewTransformer : IoMainTransformer<RecentBallObjectResponse>()

private fun LiveParentFragmentViewModel.done(activity: Activity) {
    isLoading.set(false)
    Tools.clearSecureWindow(activity)
}

class ShortScoreCardSuccess(private val viewModel: LiveParentFragmentViewModel, private val activity: Activity) :
    Consumer<ShortScoreCardResponse> {
    override fun accept(response: ShortScoreCardResponse) {
        viewModel.done(activity)
        viewModel.shortScoreCard.value = response
    }
}

/** The innings' batting and bowling lines and its fall of wickets (GetFullScoreCardResponse sorts them out). */
class FullScoreCardSuccess(
    private val viewModel: LiveParentFragmentViewModel,
    private val activity: Activity,
    private val inningsNo: Int
) : Consumer<FullScoreCardNewResponse> {
    override fun accept(response: FullScoreCardNewResponse) {
        viewModel.done(activity)
        viewModel.inningPlayers.value = GetFullScoreCardResponse.getFullScoreCardResponse(response, inningsNo)
        viewModel.fallOfWickets.value = GetFullScoreCardResponse.getFallOfWIcketsList().firstOrNull() ?: emptyList()
    }
}

class RecentBallSuccess(private val viewModel: LiveParentFragmentViewModel, private val activity: Activity) :
    Consumer<RecentBallResponse> {
    override fun accept(response: RecentBallResponse) {
        viewModel.done(activity)
        viewModel.recentBall.value = response
    }
}

class BallOverviewSuccess(private val viewModel: LiveParentFragmentViewModel, private val activity: Activity) :
    Consumer<RecentBallObjectResponse> {
    override fun accept(response: RecentBallObjectResponse) {
        viewModel.done(activity)
        viewModel.recentBallObject.value = response
    }
}

open class LiveScoreError(private val viewModel: LiveParentFragmentViewModel, private val activity: Activity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.done(activity)
        viewModel.errorText.value = AppConstants.networkErrorCode
    }
}

class ShortScoreCardError(viewModel: LiveParentFragmentViewModel, activity: Activity) : LiveScoreError(viewModel, activity)
class FullScoreCardError(viewModel: LiveParentFragmentViewModel, activity: Activity) : LiveScoreError(viewModel, activity)
class RecentBallError(viewModel: LiveParentFragmentViewModel, activity: Activity) : LiveScoreError(viewModel, activity)
class BallOverviewError(viewModel: LiveParentFragmentViewModel, activity: Activity) : LiveScoreError(viewModel, activity)
