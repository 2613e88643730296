/*
 * Plain data holder for five nullable strings, all defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.miniapp

data class MiniAppModel(
     val freeVideos: String? = null,
     val freeFulltracks: String? = null,
     val sectionsCount: String? = null,
     val freeDuration: String? = null,
     val key: String? = null


)
