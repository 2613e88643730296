/*
 * Pairs a required EvsaVioModel list with a nullable clicked position that defaults to 0.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtTuneCacheTimeList(
    var rbtTuneTimeList: List<EvsaVioModel>,
    var tuneClickedPos: Int? = 0
)
