/*
 * Holds two nullable strings, both null by default, so it can be built without arguments.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class AlertsApi(
    var isCallPrayerApi: String? = null,
    var isCallSehrApi: String? = null
)
