/*
 * Plain data holder for one alert topic: two names, a key and a toggle flag.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class IslamicAlertsModel(
    var topicName: String? = null,
    var topicNameUR: String? = null,
    var topicKey: String? = null,
    var isToggleSelected: Boolean? = true
)
