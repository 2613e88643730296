package com.galbenia.jazzworld.usecase.cricket.livescorecards.fragments.previousmatch

import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedule request of the previous matches page runs on the IO scheduler; its answer comes back on the main thread. */
class ScheduleTransformer : ObservableTransformer<List<FixtureResponse>, List<FixtureResponse>> {
    override fun apply(upstream: Observable<List<FixtureResponse>>): ObservableSource<List<FixtureResponse>> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** The schedule's fixtures go to the view model; the loader stops. */
class ScheduleSuccess(private val viewModel: PreviousMatchViewModel) : Consumer<List<FixtureResponse>> {
    override fun accept(fixtures: List<FixtureResponse>) {
        viewModel.isLoading.set(false)
        viewModel.fixtures.value = fixtures
    }
}

/** A failed schedule request stops the loader; the page keeps what it shows. */
class ScheduleError(private val viewModel: PreviousMatchViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
    }
}
