package com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response

/** The social channels a support tile carries in its deeplink parameters. */
data class SocialChannels(
    val channels: List<Channel> = emptyList()
)
