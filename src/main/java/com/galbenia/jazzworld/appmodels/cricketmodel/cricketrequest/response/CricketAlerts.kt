/*
 * Describes one alert topic by a name, a UR-suffixed name and a key.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.cricketrequest.response

data class CricketAlerts
    (
    var topicName: String? = null,
    var topicNameUR: String? = null,
    var topicKey: String? = null
)
