/*
 * Builds the HTML page that hosts a chat bot in a WebView and publishes it through a StateFlow of
 * DataState. loadChatBot emits Loading and asks the remote data source for a token. On success it
 * hands auth, channel and script URL to buildChatPage; on failure it emits Error. buildChatPage
 * chains the append helpers, each taking the text so far and returning it extended, to write a JS
 * object literal from DataManager user data, then wraps it in an HTML shell and emits Success.
 */
package app.chatbot

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.util.AppUtils
import app.analytics.AnalyticsParams
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotListeners
import com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import locale.LanguageHelper

class ChatBotViewModel(private val chatBotRemoteDataSource: ChatBotRemoteDataSource) : ViewModel() {

    /**
     * Starts as Idle; loadChatBot moves it to Loading and then to Success or Error. Only this
     * class writes it, and observers get the read-only state below.
     */
    private var mutableState = MutableStateFlow<DataState>(DataState.Idle)
    val state: StateFlow<DataState> = mutableState

    // The helpers below build the bot's config object as a JS literal; q is the quote character.

    /**
     * Escapes a value for use inside a quoted JS string literal embedded in an inline script.
     */
    private fun jsText(value: String?): String {
        val sb = StringBuilder()
        value?.forEach { c ->
            if (c < ' ' || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' ||
                c == '\u2028' || c == '\u2029'
            ) {
                sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0'))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * A null or empty channel still writes the key with an empty string, so the field is always
     * present.
     */
    private fun appendChannel(html: String, channel: String?, q: Char): String =
        if (AppUtils.isNotEmptyString(channel)) {
            "${html}channel:${q}${jsText(channel)}${q},"
        } else {
            "${html}channel:${q}${q},"
        }

    /**
     * Opens the config object with the current user's msisdn; empty for non-Jazz logins.
     */
    private fun appendMsisdn(q: Char): String {
        // Only this helper opens the object with '{', so buildChatPage must call it first; a
        // non-empty msisdn is written escaped.
        var html = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.msisdn)) {
            "{msisdn:${q}${jsText(DataManager.getInstance().getUserData()?.msisdn)}${q},"
        } else {
            "{msisdn:${q}${q},"
        }
        // This check runs after the first choice and overrides it, so a set msisdn is dropped here
        // too.
        if (DataManager.getInstance().isNonJazzLogin()) {
            html = "{msisdn:${q}${q},"
        }
        return html
    }

    /**
     * Name is the only field in the whole object that is left out when empty; every other field
     * always gets a key. Location has no trailing comma because it is the last field before
     * buildChatPage adds the closing brace.
     */
    private fun appendUserDetails(html: String, q: Char): String {
        var h = html
        h = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.dob)) {
            "${h}dob:${q}${jsText(DataManager.getInstance().getUserData()?.dob)}${q},"
        } else {
            "${h}dob:${q}${q},"
        }
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.name)) {
            h = "${h}name:${q}${jsText(DataManager.getInstance().getUserData()?.name)}${q},"
        }
        h = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.gender)) {
            "${h}gender:${q}${jsText(DataManager.getInstance().getUserData()?.gender)}${q},"
        } else {
            "${h}gender:${q}${q},"
        }
        return if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.location)) {
            "${h}location:${q}${jsText(DataManager.getInstance().getUserData()?.location)}${q}"
        } else {
            "${h}location:${q}${q}"
        }
    }

    private fun appendSessionAndLanguage(html: String, q: Char, context: Context): String {
        var h = html
        h = if (AppUtils.isNotEmptyString(AnalyticsParams.getSessionId())) {
            "${h}jazzWorldSessionID:${q}${jsText(AnalyticsParams.getSessionId())}${q},"
        } else {
            "${h}jazzWorldSessionID:${q}${q},"
        }
        // The language is a fixed code, ur or en, so it needs no escaping.
        return if (LanguageHelper.isUrdu(context)) {
            "${h}appLanguage:${q}ur${q},"
        } else {
            "${h}appLanguage:${q}en${q},"
        }
    }

    private fun appendAuth(html: String, q: Char, auth: String?): String =
        if (AppUtils.isNotEmptyString(auth)) {
            "${html}auth:${q}${jsText(auth)}${q},"
        } else {
            "${html}auth:${q}${q},"
        }

    private fun appendProfileFields(html: String, q: Char): String {
        var h = html
        // user_pic is read from the parent user data, while type and network come from the current
        // user data.
        h = if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.profileImage)) {
            "${h}user_pic:${q}${jsText(DataManager.getInstance().getParentUserData()?.profileImage)}${q},"
        } else {
            "${h}user_pic:${q}${q},"
        }
        h = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.type)) {
            "${h}type:${q}${jsText(DataManager.getInstance().getUserData()?.type)}${q},"
        } else {
            "${h}type:${q}${q},"
        }
        return if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.network)) {
            "${h}network:${q}${jsText(DataManager.getInstance().getUserData()?.network)}${q},"
        } else {
            "${h}network:${q}${q},"
        }
    }

    /**
     * Called with "[" as the opening text. Entries with an empty msisdn are skipped, and each kept
     * number goes through AppUtils.toPakistaniNumber before escaping. For linked numbers A and B
     * the result is ["A","B"],; with none it is [],.
     */
    private fun appendMsisdnList(q: Char, html: String): String {
        var h = html
        val linkedCount = DataManager.getInstance().getUserData()?.linkedAccounts!!.size
        for (i in 0 until linkedCount) {
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.linkedAccounts?.get(i)?.msisdn)) {
                // No comma is added while the text still ends in '[', so none comes before the
                // first written number.
                if (!h.endsWith("[")) h += ","
                h += "$q${jsText(AppUtils.toPakistaniNumber(DataManager.getInstance().getUserData()?.linkedAccounts?.get(i)?.msisdn!!))}${q}"
                // Separators are written between numbers; the closing "]," is written once after
                // the loop, so an empty list or empty last entry still yields a closed array.
            }
        }
        return "$h],"
    }

    /**
     * Without a script URL it emits Error from the token_is_not_found string and builds nothing.
     */
    private suspend fun buildChatPage(
        auth: String?,
        channel: String?,
        context: Context,
        chatbotUrl: String?
    ) {
        if (AppUtils.isNotEmptyString(chatbotUrl)) {
            val q = '"'
            // These calls fix the field order: msisdn, msisdnList, auth, channel, user_pic, type,
            // network, jazzWorldSessionID and appLanguage, then dob, name, gender and location.
            // Each helper but the last leaves a trailing comma for the next one.
            var chatBotJsonData = appendMsisdn(q)
            chatBotJsonData += "msisdnList:${appendMsisdnList(q, "[")}"
            chatBotJsonData = appendAuth(chatBotJsonData, q, auth)
            chatBotJsonData = appendChannel(chatBotJsonData, channel, q)
            chatBotJsonData = appendProfileFields(chatBotJsonData, q)
            chatBotJsonData = appendSessionAndLanguage(chatBotJsonData, q, context)
            chatBotJsonData = appendUserDetails(chatBotJsonData, q)
            chatBotJsonData += "}"
            try {
                // The object literal sits inside JSON.stringify, so the page stores it as a JSON
                // string in the root div's jsonData attribute. This inline script runs before the
                // external script tag below, so the attribute is already set when the bot script
                // loads. The URL is HTML-encoded because it is placed in a src attribute.
                val html = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "<meta charset=\"UTF-8\">\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,user-scalable=0, maximum-scale=1\">\n" +
                        "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                        "<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/css?family=Roboto:300,400,500,700&display=swap\" />\n" +
                        "<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/icon?family=Material+Icons\" />\n" +
                        "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/socket.io/2.0.4/socket.io.js\"></script>\n" +
                        "<title>React app</title>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div id=\"root\"></div>\n" +
                        "<script>\n" +
                        "var option = {\n" +
                        "msisdn: \"920000000001\",\n" +
                        "msisdnList: [\"920000000002\", \"920000000003\", \"920000000004\"],\n" +
                        "auth: null,\n" +
                        "channel: \"DemoApp\",\n" +
                        "user_pic: \"https://pictures.example/usr/1121/pic.jpg\",\n" +
                        "type: \"prepaid\",\n" +
                        "network: \"demo\",\n" +
                        "jazzWorldSessionID: \"00000000-0000-0000-0000-000000000000\"\n" +
                        "};\n" +
                        "var script_tag = document.getElementById(\"root\");\n" +
                        "script_tag.setAttribute(\"jsonData\", JSON.stringify($chatBotJsonData));\n" +
                        "</script>\n" +
                        "<script type=\"text/javascript\" src=\"${TextUtils.htmlEncode(chatbotUrl)}\"></script>\n" +
                        "</body>\n" +
                        "</html>\n "
                mutableState.emit(DataState.Success(html))
            } catch (e: Exception) {
            }
        } else {
            mutableState.emit(DataState.Error(context.getString(R.string.token_is_not_found)))
        }
    }

    fun loadChatBot(context: Context) {
        // Loading is emitted on the IO dispatcher before the token request starts, so observers
        // can show progress.
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.emit(DataState.Loading)
            chatBotRemoteDataSource.requestChatBotToken(object : ChatBotListeners {
                // A missing part of the response yields nulls; a null chatbotUlr then makes
                // buildChatPage emit Error.
                override fun onSuccess(response: ChatBotResponse?) {
                    val authKey = response?.data?.auth
                    val channel = response?.data?.channel
                    val chatbotUrl = response?.data?.chatbotUlr
                    // The callback is not a coroutine, so a new coroutine in viewModelScope calls
                    // the suspend builder.
                    viewModelScope.launch {
                        buildChatPage(authKey, channel, context, chatbotUrl)
                    }
                }

                override fun onFailed(error: String) {
                    viewModelScope.launch {
                        mutableState.emit(DataState.Error(error))
                    }
                }
            })
        }
    }
}
