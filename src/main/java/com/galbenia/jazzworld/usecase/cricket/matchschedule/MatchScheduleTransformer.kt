package com.galbenia.jazzworld.usecase.cricket.matchschedule

import android.app.Activity
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedule request runs on the IO scheduler; its answer comes back on the main thread. */
class MatchScheduleTransformer : ObservableTransformer<List<FixtureResponse>, List<FixtureResponse>> {
    override fun apply(upstream: Observable<List<FixtureResponse>>): ObservableSource<List<FixtureResponse>> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** The schedule's fixtures go to the view model's list; the loader stops. */
class MatchScheduleSuccess(private val viewModel: MatchScheduleViewModel, private val activity: Activity) :
    Consumer<List<FixtureResponse>> {
    override fun accept(fixtures: List<FixtureResponse>) {
        viewModel.isLoading.set(false)
        Tools.clearSecureWindow(activity)
        viewModel.fixtures.value = fixtures
    }
}

/** A failed schedule request shows the network error; the loader stops. */
class MatchScheduleError(private val viewModel: MatchScheduleViewModel, private val activity: Activity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        Tools.clearSecureWindow(activity)
        viewModel.errorText.value = AppConstants.networkErrorCode()
    }
}
