package com.galbenia.jazzworld.network.genericapis

import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import apiclient.ApiClient

object WhatsNewApiGuest {

    interface OnWhatsNewGuestListener {
        fun OnWhatsNewGuestListenerSuccess(result: WhatsNewResponse)
        fun OnWhatsNewGuestListenerFailure(errorCodeString: String)
    }

    /**
     * The call has no request body or user data, so it can run before login.
     */
    fun requestWhatsNewApiGuest(listener: OnWhatsNewGuestListener) {

        ApiClient.getInstance().getApiService().getWhatsNewApiGuestResonse().compose { observable ->
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }.subscribe({ data ->

                listener.OnWhatsNewGuestListenerSuccess(data)

        }){ error ->

            listener.OnWhatsNewGuestListenerFailure(error.toString())
        }
    }
}
