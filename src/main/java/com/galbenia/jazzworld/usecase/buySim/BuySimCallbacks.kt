package com.galbenia.jazzworld.usecase.buySim

import android.content.Context
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.buySim.request.BuyRequest
import com.galbenia.jazzworld.usecase.buySim.response.BuySimResponse
import com.galbenia.jazzworld.utils.AppStrings
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the SIM pricing answer into BuySimResponse on the IO scheduler and delivers it on the main thread. */
class SimPricingTransformer : ObservableTransformer<ResponseBody, BuySimResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<BuySimResponse> =
        upstream.map { Gson().fromJson(it.string(), BuySimResponse::class.java) ?: BuySimResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** Reads the SIM order's answer into BuySimResponse on the IO scheduler and delivers it on the main thread. */
class BuySimTransformer : ObservableTransformer<ResponseBody, BuySimResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<BuySimResponse> =
        upstream.map { Gson().fromJson(it.string(), BuySimResponse::class.java) ?: BuySimResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** The SIM prices: loading ends; a "00" answer fills the form and is cached (key_sim_pricing), any other posts its message. */
class SimPricingSuccess(private val viewModel: BuySimViewModel) : Consumer<BuySimResponse> {
    override fun accept(response: BuySimResponse) {
        viewModel.isLoading().set(false)
        if ("00".equals(response.resultCode, true)) {
            viewModel.getSimPricing().value = response
            NetworkCacheManager.setCacheData(viewModel.getApplication(), response, BuySimResponse::class.java, "key_sim_pricing")
        } else {
            viewModel.getErrorText().postValue(response.msg)
        }
    }
}

/** A failed SIM pricing call: loading ends and the network error code is posted for the screen to word. */
class SimPricingError(private val viewModel: BuySimViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading().set(false)
        viewModel.getErrorText().postValue(AppStrings.getNetworkErrorMessage())
    }
}

/** The SIM order's answer: loading ends; a "00" answer posts its confirmation, any other its message as an error. */
class BuySimSuccess(private val viewModel: BuySimViewModel, private val request: BuyRequest) : Consumer<BuySimResponse> {
    override fun accept(response: BuySimResponse) {
        viewModel.isLoading().set(false)
        if ("00".equals(response.resultCode, true)) {
            viewModel.buySimResponseMessage().postValue(response.msg)
        } else {
            viewModel.getErrorText().postValue(response.msg)
        }
    }
}

/** A failed SIM order call: loading ends and the network error code is posted for the screen to word. */
class BuySimError(private val viewModel: BuySimViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading().set(false)
        viewModel.getErrorText().postValue(AppStrings.getNetworkErrorMessage())
    }
}
