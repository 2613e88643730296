/*
 * Mutable holder for one alert topic; as a plain class, instances compare by identity.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.matchalertdialog

/**
 * The toggle flag defaults to false, not null.
 */
class MatchAlert(
    var topicName: String? = null,
    var topicNameUR: String? = null,
    var topicKey: String? = null,
    var isToggleSelected: Boolean? = false
)
