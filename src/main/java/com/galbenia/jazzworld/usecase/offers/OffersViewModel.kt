package com.galbenia.jazzworld.usecase.offers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import dialogs.DialogHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class OffersViewModel(application: Application) : AndroidViewModel(application) {



    //Custom Transformer for Network Calls In RX-java
    class SubscribeIoObserveMainTransformerAlt :
            ObservableTransformer<okhttp3.ResponseBody, okhttp3.ResponseBody> {


        /**
         * Network work runs on the io scheduler and results arrive on the main thread, so
         * observers may touch views directly.
         */
        override fun apply(upstream: Observable<okhttp3.ResponseBody>): ObservableSource<okhttp3.ResponseBody> {
            return upstream
                    //Specifies the Scheduler on which an observable will operate
                    .subscribeOn(Schedulers.io())
                    //Specifies the Scheduler on which an observable will notify its observers
                    .observeOn(AndroidSchedulers.mainThread())
        }

    }



    //Custom Transformer for Network Calls In RX-java
    class SubscribeIoObserveMainTransformer :
        ObservableTransformer<ResponseBody, ResponseBody> {


        /**
         * Same scheduling as the Alt transformer, written against the imported ResponseBody type.
         */
        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
            return upstream
                //Specifies the Scheduler on which an observable will operate
                .subscribeOn(Schedulers.io())
                //Specifies the Scheduler on which an observable will notify its observers
                .observeOn(AndroidSchedulers.mainThread())
        }

    }


    /**
     * Listener for dialogs whose buttons need no action; both clicks do nothing.
     */
    class EmptyDialogClickListener : DialogHelper.DialogButtonListener {
        override fun CancelButtonClick() {
        }

        override fun ContinueButtonClick() {
        }
    }

}
