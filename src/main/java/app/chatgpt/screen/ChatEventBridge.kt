/*
 * Receives JSON events that a web page posts through a JavaScript interface and parses each one
 * into an EventModel with Gson. Each property whose key is "packageCode" has its value passed,
 * along with the view model, navigation controller and context, to callOfferDetail. Any parse or
 * handling error is logged and swallowed.
 */
package app.chatgpt.screen

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.navigation.NavHostController
import app.util.AppLogger
import com.google.gson.Gson
import com.galbenia.jazzworld.data.appmodels.chat.EventModel

class ChatEventBridge(
    private val viewModel: OfferViewModel,
    private val navController: NavHostController,
    private val context: Context

) {

    /**
     * The annotation exposes this method to page scripts, and WebView calls it on a background
     * thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessageToNative(json: String) {

        try {
            val eventModel = Gson().fromJson(json, EventModel::class.java)

            AppLogger.log(
                "TAG_SIMOSA_CHAT_GPT_URL",
                "eventModel: $eventModel"
            )
            AppLogger.log(
                "TAG_SIMOSA_CHAT_GPT_URL",
                "json: $json"
            )
            eventModel.properties.forEach {

                println(it)

                when (it.key) {


                    "packageCode" -> {
                        callOfferDetail(it.value, viewModel, navController, context)
                    }
                }
            }
        } catch (ex: Exception) {
            AppLogger.log("TAG_SIMOSA_CHAT_GPT_URL", "ex: ${ex.message}")
        }

    }
}
