package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Subscribes the upstream on the IO scheduler and observes it on the Android main thread.
 */
internal class OtpIoMainTransformer : ObservableTransformer<Any, Any> {
    /**
     * Works on any upstream type; subscription work and downstream delivery are placed on separate
     * schedulers.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> =
        upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
