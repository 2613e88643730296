/*
 * Pairs a bundle name with a partner id, both nullable and mutable.
 */
package com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi

data class GameSavingBundleRequest(
    var bundleName: String? = null,
    var partnerId: String? = null
)
