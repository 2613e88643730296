/*
 * Wraps a list of RbtStatusTimeCache entries, which must be supplied at construction.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtStatusTuneCacheTimeList(
    var rbtTuneTimeList: List<RbtStatusTimeCache>
)
