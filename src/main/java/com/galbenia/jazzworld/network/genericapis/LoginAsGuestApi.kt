/*
 * Requests a guest login with no parameters and forwards either the parsed response or the error's
 * string form to the given listener. Through transformer, the call runs on the IO scheduler and
 * the listener runs on the Android main thread.
 */
package com.galbenia.jazzworld.network.genericapis

import com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient

object LoginAsGuestApi {

    interface OnLoginListenerAsGuest {
        fun onLoginListenerSuccess(result: ResponseLoginWithHeaderEnrichment)
        fun onLoginListenerFailure(errorCodeString: String)
    }

    fun requestLoginAsGuestApi(listner: OnLoginListenerAsGuest) {

        val apiService = ApiClient.getNewApiClientInstance().getServerAPI()
        apiService.loginAsGuest()
            .compose(this::transformer)
            .subscribe(
                {
                    listner.onLoginListenerSuccess(it)
                },
                {
                    // The failure text is Throwable.toString(), which gives the class name and
                    // message rather than a resource string.
                    listner.onLoginListenerFailure(it.toString())
                }
            )
    }

    private fun transformer( upstream: Observable<ResponseLoginWithHeaderEnrichment> ): Observable<ResponseLoginWithHeaderEnrichment> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
