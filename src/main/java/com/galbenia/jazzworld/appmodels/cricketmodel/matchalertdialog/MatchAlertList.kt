/*
 * Wraps a nullable mutable list whose String entries may themselves be null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.matchalertdialog

data class MatchAlertList(
    var matchAlertList: MutableList<String?>? = null
)
