package com.galbenia.jazzworld.usecase.whatsNew

import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

class WhatsNewViewModelRequestForWhatsNewDataInlinedApplyIOSchedulersClosure : ObservableTransformer<ResponseBody, ResponseBody> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Network work runs on the IO scheduler and results arrive on the main thread, so
        // observers may touch views directly.
        return upstream.subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
    }
}
