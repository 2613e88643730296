package com.galbenia.jazzworld.data.appmodels.miniapp

/** The page a mini-app deeplink opens: its address and its English and Urdu titles. */
data class PageInfoMiniApp(
    val webUrl: String? = null,
    val pageTitleEn: String? = null,
    val pageTitleUn: String? = null
)
