/*
 * Fetches a WhatsNewResponse with a call that takes no request parameters or user data, subscribed
 * on io and observed on the main thread. The result or error goes to an OnWhatsNewGuestListener.
 */
package com.galbenia.jazzworld.network.genericapis

import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient

object WhatsNewApiGuest {

    interface OnWhatsNewGuestListener {
        fun OnWhatsNewGuestListenerSuccess(result: WhatsNewResponse)
        /**
         * Receives error.toString(), which is the throwable's class name followed by its message,
         * not a bare status code.
         */
        fun OnWhatsNewGuestListenerFailure(errorCodeString: String)
    }

    fun requestWhatsNewApiGuest(listener: OnWhatsNewGuestListener) {

        // Each call builds a client through getNewApiClientInstance(), and nothing from the
        // subscription is returned.
        ApiClient.getNewApiClientInstance().getServerAPI().getWhatsNewApiGuestResonse().compose { observable ->
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }.subscribe({ data ->

                listener.OnWhatsNewGuestListenerSuccess(data)

        }){ error ->

            listener.OnWhatsNewGuestListenerFailure(error.toString())
        }
    }
}
