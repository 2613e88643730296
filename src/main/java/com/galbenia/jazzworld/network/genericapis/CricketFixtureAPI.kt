/*
 * Fetches match fixtures for a FixtureRequest, building the URL and the Authorization value from
 * AppConfig entries. It reports the outcome through OnFixtureListener on the main thread, either
 * as the parsed list or as a display-ready error message.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import io.reactivex.rxjava3.schedulers.Schedulers
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.request.FixtureRequest
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.config.AppConfig as AppInitializer

/*
*Callling Fixture API
* */
object CricketFixtureAPI {

    /**
     * The success callback gets the parsed fixture list; the failure callback gets a message ready
     * for the user.
     */
    interface OnFixtureListener {
        fun onFixtureSuccess(fixtureResponseResult: List<FixtureResponse>)
        fun onFixtureFailure(errorCodeString: String)
    }

    /**
     * METHOD FOR MATCH FIXTURE . IN THIS METHOD WE CALL FIXTURE API WITH LISTENER CALLBACK
     */
    fun requestFixtureApi(context: Context, fixtureRequest: FixtureRequest, listener: OnFixtureListener) {
            // The path is appended with no separator, so the baseUrl value must end in "/".
            val fixtureUrl = "${AppInitializer.getValue("baseUrl")}api/v1/fixtures/matches"
            val authkey = AppInitializer.getValue("Authorization")
            ApiClient.getNewApiClientInstance().getServerAPI().getFixture(authkey, fixtureUrl, fixtureRequest).compose {
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.subscribe({ fixtueResponse ->
                fixtueResponse?.let { listener.onFixtureSuccess(it) }
            }, {
                it?.let {
                    try {
                        // For an HTTP 500, the network message is followed by error_code_foramt
                        // formatted with 500; for an error that is not an HttpException, the cast
                        // throws and the catch reports the message with no code.
                        listener.onFixtureFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, (it as HttpException).code()))
                    } catch (e: Exception) {
                        listener.onFixtureFailure(context.getString(R.string.error_msg_network))
                    }
                }
            })
    }
}
