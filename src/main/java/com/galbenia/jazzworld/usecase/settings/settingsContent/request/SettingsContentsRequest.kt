/*
 * Holds the parameters of a settings content request: identifier and storeId are fixed at
 * construction, the other fields can be changed, and all default to null.
 */
package com.galbenia.jazzworld.usecase.settings.settingsContent.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class SettingsContentsRequest(
    val identifier: String? = null,
    val storeId: String? = null,
    var settingIdentifier: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
