package com.galbenia.jazzworld.usecase.cricket.pointstable

import android.app.Activity
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointsTableResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** The points table request runs on the IO scheduler; its answer comes back on the main thread. */
class PointsTableTransformer : ObservableTransformer<List<PointsTableResponse>, List<PointsTableResponse>> {
    override fun apply(upstream: Observable<List<PointsTableResponse>>): ObservableSource<List<PointsTableResponse>> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** The points table goes to the view model; the loader stops. */
class PointsTableSuccessConsumer(private val viewModel: PointsTableViewModel, private val activity: Activity) :
    Consumer<List<PointsTableResponse>> {
    override fun accept(table: List<PointsTableResponse>) {
        viewModel.isLoading.set(false)
        Tools.clearSecureWindow(activity)
        viewModel.getPointsTable2().value = table
    }
}

/** A failed points table request shows the network error; the loader stops. */
class PointsTableErrorConsumer(private val viewModel: PointsTableViewModel, private val activity: Activity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        Tools.clearSecureWindow(activity)
        viewModel.errorText.value = AppConstants.networkErrorCode
    }
}
