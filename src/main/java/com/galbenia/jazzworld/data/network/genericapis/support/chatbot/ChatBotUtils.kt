package com.galbenia.jazzworld.data.network.genericapis.support.chatbot

import com.galbenia.jazzworld.shared.utils.PrefUtils

import android.content.Context

import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse

/**
 * A utility class to save the calls to be made depending upon the APIs response
 */
object ChatBotUtils {
    /**
     * The number of seconds subtracted from the server's expiry before storing it, so a refresh
     * happens before the real expiry.
     */
    var timeToMinusInSecondsFromCacheResponse = 60 // 60 secs
    fun getCacheData(context: Context?): ChatBotResponse {
        return PrefUtils.getChatBotResponse(context)
    }

    /**
     * @return false while the time since the last API call is still less than the cached expiry,
     * true otherwise (also when no last call time is stored)
     */
    fun isToCallAPI(context: Context?): Boolean {
        val cacheData = getCacheData(context)
        val lastAPICallTime = cacheData.lastAPICallTime
        lastAPICallTime?.let {
            // A stored time of 0 or less is treated the same as no call ever made.
            if (lastAPICallTime > 0) {
                val diff = System.currentTimeMillis() - lastAPICallTime
                // expiry is in seconds. For example, a stored expiry of 3540 gives 3,540,000 ms,
                // and no call is made until that much time has passed since lastAPICallTime. A
                // null expiry throws here.
                val miliseconds = cacheData.data?.expiry!! * 1000
                if (miliseconds > diff) {
                    return false // The cached token has not expired yet
                }
            }
        }
        return true // No recent call or the cached token has expired
    }

    fun setCacheData(context: Context?, chatBotResponse: ChatBotResponse?) {
        // Save the lastAPICallTime to a flag so that we can make the desired call accordingly
        // get the expiry of the response and then subtract a configured time from it
        if (chatBotResponse?.data?.expiry != null) {
            // make the value zero if the received expiry is less than zero for any reason
            try{
                if (chatBotResponse?.data?.expiry!! < 0) {
                    chatBotResponse?.data?.expiry = 0
                }
            }catch (_:Exception){}
            // For example, an expiry of 300 is stored as 240. A negative expiry is first clamped
            // to 0 and then stored as -60, which makes isToCallAPI return true.
            chatBotResponse?.data?.expiry =
                chatBotResponse?.data?.expiry!! - timeToMinusInSecondsFromCacheResponse
            chatBotResponse?.lastAPICallTime = System.currentTimeMillis()
        }
        // This saves even when the expiry is null; in that case lastAPICallTime is not updated.
        PrefUtils.saveChatBotResponse(context, chatBotResponse)
    }
}
