package com.galbenia.jazzworld.network.genericapis.multiplegameapis.gamerechargebundle

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi.GameApisRequest
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.DataBundle
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.GameBundlesModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The games screen's bundles of a game partner (the bundles on offer, the user's active one and the
 * popup texts). A signed request (checkCallMono) gets a signed answer, whose hash is checked
 * against the request's timestamp before its dataString is read.
 */
object GameBundleApi {

    interface onGameBundleUpdateListener {
        fun onGameBundleUpdateSuccess(result: GameBundlesModel)
        fun onGameBundleUpdateFailure(errorCodeString: String)
    }

    fun requestGameBundleUpdate(context: Context, callingScreenName: String, partnerId: String?, listener: onGameBundleUpdateListener) {
        var request = GameApisRequest(partnerId)
        val timeStamp = System.currentTimeMillis().toString()
        val url = if (Tools.checkCallMono()) {
            request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            request.timeStamp = timeStamp
            val requestString = Tools.toJsonString(request)
            request = GameApisRequest(requestConfig = Tools.createRequestHash(request, timeStamp), requestString = requestString)
            "https://selfcare-gateway.example/thirdpartyservices/gaming/gamingBundles"
        } else {
            "https://apps-gateway.example:8243/gaming/bundles/1.0.0/gamingBundles"
        }
        ApiClient.getNewApiClientInstance().getServerAPI().getGameBundles(url, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                val text = body.string()
                val response = Gson().fromJson(text, GameBundlesModel::class.java)
                if (Tools.hasRequiredJsonKeys(text)) {
                    if (!Tools.verifyResponseHash(text, timeStamp)) {
                        listener.onGameBundleUpdateFailure(context.getString(R.string.error_msg_network))
                        return@subscribe
                    }
                    if (Tools.isValidValue(response.dataString)) response.data = Gson().fromJson(response.dataString, DataBundle::class.java)
                }
                if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                    listener.onGameBundleUpdateSuccess(response)
                } else {
                    listener.onGameBundleUpdateFailure(Tools.firstNonEmpty(response.msg, response.responseDesc))
                }
            }) {
                listener.onGameBundleUpdateFailure(context.getString(R.string.error_msg_network))
            }
    }
}
