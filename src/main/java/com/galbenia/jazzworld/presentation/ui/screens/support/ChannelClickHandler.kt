/*
 * Acts as a click callback for a Channel: it logs the channel's web URL and opens it through Tools
 * using the held context.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.Channel
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools

internal class ChannelClickHandler(private val context: Context) : (Channel) -> Unit {
    override fun invoke(data: Channel) {
        AppLogger.log("TAG_SOCIAL_LINK", "Social link: ${data.webUrl}")
        // The handler must be built with an Activity context, because any other Context type fails
        // this cast.
        Tools.openUrl(context as Activity, data.webUrl)
    }
}
