package com.galbenia.jazzworld.network.genericapis.multiplegameapis.savegamingbundle

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi.GameSavingBundleRequest
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamesavingbundle.GameSavingBundleResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.Tools
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** Tells the game partner which gaming bundle the user took (after a subscription). */
object GameSavingBundleApi {

    interface onGameSavingBundleListener {
        fun onGameSavingBundleSuccess(result: GameSavingBundleResponse)
        fun onGameSavingBundleFailure(errorCodeString: String)
    }

    fun requestGameBundleUpdate(context: Context, gameSavingBundleName: String?, partnerId: String?, listener: onGameSavingBundleListener) {
        ApiClient.getNewApiClientInstance().getServerAPI()
            .saveGamingBundle("https://apps-gateway.example:8243/gaming/savebundle/1.0.0/saveGamingBundle",
                GameSavingBundleRequest(gameSavingBundleName, partnerId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                val response = Gson().fromJson(body.string(), GameSavingBundleResponse::class.java)
                if (Tools.isSuccessResponse(response.resultCode, null)) listener.onGameSavingBundleSuccess(response)
                else listener.onGameSavingBundleFailure(response.msg.orEmpty())
            }) {
                listener.onGameSavingBundleFailure(context.getString(R.string.error_msg_network))
            }
    }
}
