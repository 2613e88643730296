/*
 * Builds the HTML page that hosts the chat bot and publishes it as UI state. loadChatBot asks
 * ChatBotRemoteDataSource for a token. On success, buildAndEmit assembles a JavaScript object
 * literal from the current DataManager user, the token's auth and channel, the session id and the
 * app language. It embeds that literal in a page whose script source is the returned chatbot URL
 * and emits Success with the page; otherwise it emits Error. The state moves from Loading to
 * Cleared, then to Success or Error, and every user-derived value passes through jsEscaped before
 * it is placed between quotes.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import events.ByobUiEvent
import locale.LanguageHelper
import app.analytics.AnalyticsParams
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotListeners
import com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import utils.StringUtils

/**
 * Keeps only the data source; user details are read from DataManager.instance each time a page is
 * built, so later changes to the user show up in the next page.
 */
class ChatBotViewModel(
    private val chatBotRemoteDataSource: ChatBotRemoteDataSource,
) : ViewModel() {

    /**
     * Starts at Loading; loadChatBot replaces it with Cleared before any request result arrives.
     */
    private val mutableState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val state: StateFlow<ByobUiEvent> = mutableState

    private fun String?.jsEscaped(): String {
        val sb = StringBuilder()
        this?.forEach { c ->
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<', '>', '&', '\u2028', '\u2029' -> sb.append(String.format("\\u%04x", c.code))
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Writes the channel field with a trailing comma, using empty quotes when channel is null or
     * empty.
     */
    private fun String.appendChannel(channel: String?, q: Char): String {
        return if (StringUtils.isNotNullOrEmpty(channel))
            "$this" + """channel:$q${channel.jsEscaped()}$q,"""
        else
            "$this" + """channel:$q$q,"""
    }

    /**
     * Opens the object literal with the brace and the msisdn field; when isNonJazzLogin is true,
     * msisdn is always empty whatever the stored user holds.
     */
    private fun msisdnEntry(q: Char): String {
        val user = DataManager.instance.getUserData()
        val base = if (StringUtils.isNotNullOrEmpty(user?.msisdn))
            "{msisdn:$q${user?.msisdn.jsEscaped()}$q,"
        else
            "{msisdn:$q$q,"

        return if (DataManager.instance.isNonJazzLogin())
            "{msisdn:$q$q,"
        else
            base
    }

    /**
     * Adds dob, name, gender and location. name is left out entirely when empty, while the others
     * fall back to empty quotes. location has no trailing comma, so this must be the last appender
     * before the closing brace.
     */
    private fun String.appendUserDetails(q: Char): String {
        var json = this

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.dob)) {
            json += "dob:$q${DataManager.instance.getUserData()?.dob.jsEscaped()}$q,"
        } else {
            json += "dob:$q$q,"
        }

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.name)) {
            json += "name:$q${DataManager.instance.getUserData()?.name.jsEscaped()}$q,"
        }

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.gender)) {
            json += "gender:$q${DataManager.instance.getUserData()?.gender.jsEscaped()}$q,"
        } else {
            json += "gender:$q$q,"
        }

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.location)) {
            json += "location:$q${DataManager.instance.getUserData()?.location.jsEscaped()}$q"
        } else {
            json += "location:$q$q"
        }

        return json
    }

    /**
     * Adds the analytics session id, with empty quotes when it is absent, and appLanguage, which
     * is "ur" when LanguageHelper reports Urdu for the context and "en" otherwise.
     */
    private fun String.appendSession(q: Char, context: Context): String {
        var json = this

        if (StringUtils.isNotNullOrEmpty(AnalyticsParams.getSessionId())) {
            json += """jazzWorldSessionID:$q${AnalyticsParams.getSessionId().jsEscaped()}$q,"""
        } else {
            json += """jazzWorldSessionID:$q$q,"""
        }

        if (LanguageHelper.isUrdu(context))
            json += "appLanguage:" + q + "ur" + q + ","
        else
            json += "appLanguage:" + q + "en" + q + ","

        return json
    }

    /**
     * Writes the token's auth value with a trailing comma, or empty quotes when it is missing.
     */
    private fun String.appendAuth(q: Char, authKey: String?): String {
        return if (StringUtils.isNotNullOrEmpty(authKey))
            "$this" + """auth:$q${authKey.jsEscaped()}$q,"""
        else
            "$this" + """auth:$q$q,"""
    }

    /**
     * Also appends type and network: the picture comes from the parent user's profile image, while
     * type and network come from the current user.
     */
    private fun String.appendUserPic(q: Char): String {
        var json = this

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getParentUserData()?.profileImage)) {
            json += """user_pic:$q${DataManager.instance.getParentUserData()?.profileImage.jsEscaped()}$q,"""
        } else {
            json += """user_pic:$q$q,"""
        }

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.type)) {
            json += """type:$q${DataManager.instance.getUserData()?.type.jsEscaped()}$q,"""
        } else {
            json += """type:$q$q,"""
        }

        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.network)) {
            json += """network:$q${DataManager.instance.getUserData()?.network.jsEscaped()}$q,"""
        } else {
            json += """network:$q$q,"""
        }

        return json
    }

    /**
     * Appends each linked account's formatted msisdn, quoted and comma-separated, to the opening
     * text passed in, then the closing "],", so empty entries or no linked accounts still close it.
     */
    private fun childMsisdns(q: Char, chidmsisdns: String): String {
        var json = chidmsisdns
        (0 until DataManager.instance.getUserData()?.linkedAccounts?.size!!).forEach {
            if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserData()?.linkedAccounts?.get(it)?.msisdn)) {
                // A separator is added only after an existing entry, so the list never starts with
                // a comma. Example: accounts A, blank, B give ["A","B"], where A and B are the
                // formatted numbers.
                if (!json.endsWith("[")) json += ","
                json = json + q + StringUtils.formatMsisdn(DataManager.instance.getUserData()?.linkedAccounts?.get(it)?.msisdn!!).jsEscaped() + q
            }
        }
        return "$json],"
    }


    /**
     * Builds the page only when a chatbot URL exists; otherwise it emits Error with the
     * token_is_not_found string.
     */
    private suspend fun buildAndEmit(
        authKey: String?,
        channel: String?,
        context: Context,
        chatbotUlr: String?,
    ) {

        if (StringUtils.isNotNullOrEmpty(chatbotUlr)) {

            // Every field uses double quotes, which jsEscaped escapes inside values.
            val q = '"'
            var json = ""
            json += msisdnEntry(q)
            // childMsisdns supplies the closing bracket and the comma after it.
            json += "msisdnList:" + childMsisdns(q, "[")
            json = json.appendAuth(q, authKey)
            json = json.appendChannel(channel, q)
            json = json.appendUserPic(q)
            json = json.appendSession(q, context)
            json = json.appendUserDetails(q)
            // Resulting field order: msisdn, msisdnList, auth, channel, user_pic, type, network,
            // jazzWorldSessionID, appLanguage, dob, name, gender, location. Each appender before
            // appendUserDetails ends with a comma, so the next field can follow directly.
            json += "}"
            try {
                // The literal is spliced into JSON.stringify, so the page stores its JSON text in
                // a jsonData attribute on the root div. The chatbot URL is HTML-encoded for the
                // src attribute, and that script is placed after the one that sets the attribute.
                val html = """
                    <!DOCTYPE html>
                    <html lang="en">
                    <head>
                    <meta charset="UTF-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0,user-scalable=0, maximum-scale=1">
                    <meta http-equiv="X-UA-Compatible" content="ie=edge">
                    <link rel="stylesheet" href="https://fonts.googleapis.com/css?family=Roboto:300,400,500,700&display=swap" />
                    <link rel="stylesheet" href="https://fonts.googleapis.com/icon?family=Material+Icons" />
                    <script src="https://cdnjs.cloudflare.com/ajax/libs/socket.io/2.0.4/socket.io.js"></script>
                    <title>React app</title>
                    </head>
                    <body>
                    <div id="root"></div>
                    <script>
                    var option = {
                    msisdn: "923000000001",
                    msisdnList: ["923000000002", "923000000003", "923000000004"],
                    auth: null,
                    channel: "JazzWorldApp",
                    user_pic: "https://pictures.example/usr/1121/pic.jpg",
                    type: "prepaid",
                    network: "jazz",
                    jazzWorldSessionID: "00000000-0000-0000-0000-000000000000"
                    };
                    var script_tag = document.getElementById("root");
                    script_tag.setAttribute("jsonData", JSON.stringify($json));
                    </script>
                    <script type="text/javascript" src="${TextUtils.htmlEncode(chatbotUlr.orEmpty())}"></script>
                    </body>
                    </html>
                """.trimIndent() + "\n "
                // Publishes the finished page; collectors receive it through state.
                mutableState.emit(ByobUiEvent.Success(html))
            } catch (ex: Exception) {
            }

        } else {
            mutableState.emit(ByobUiEvent.Error(context.getString(R.string.token_is_not_found)))
        }
    }

    /**
     * Each call resets the state to Cleared and sends a new token request. The listener keeps the
     * Context until a callback runs, because it is needed for string resources and the language
     * check.
     */
    fun loadChatBot(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.emit(ByobUiEvent.Cleared)
            // The listener methods are not suspend functions, so each one starts its own coroutine
            // in viewModelScope in order to emit.
            chatBotRemoteDataSource.requestChatBotToken(object : ChatBotListeners {
                override fun onSuccess(response: ChatBotResponse?) {
                    // Any missing part of the response becomes null; a null or empty URL ends in
                    // the Error branch of buildAndEmit.
                    val chatbotAuthKey = response?.data?.auth
                    val channel = response?.data?.channel
                    val chatbotUlr = response?.data?.chatbotUlr
                    viewModelScope.launch {
                        buildAndEmit(chatbotAuthKey, channel, context, chatbotUlr)
                    }
                }

                // Passes the data source's error text through unchanged as the Error state.
                override fun onFailed(error: String) {
                    viewModelScope.launch {
                        mutableState.emit(ByobUiEvent.Error(error))
                    }
                }
            })
        }
    }
}
