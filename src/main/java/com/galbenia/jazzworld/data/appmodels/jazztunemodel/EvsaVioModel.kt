/*
 * Holds one tune's code, title, thumbnails, audio link and duration alongside mutable playback and
 * status values; it has no logic of its own.
 */
package com.galbenia.jazzworld.data.appmodels.jazztunemodel

/**
 * Every property has a default, so the constructor works with no arguments, and the generated
 * equals and hashCode cover all seventeen vars, so mutating an instance changes its hash.
 */
data class EvsaVioModel(
    var rbtCode: Int?=null,
    var title: String?=null,
    var thumbnail_1: String?=null,
    var thumbnail_2: String?=null,
    var mp3: String?=null,
    var timeDuration: Int?=null,
    var position:Int=0,
    var seekBarPosition:Long?=0,
    var lastsubscribertime:Long?=0,
    var tuneClickedPosition:Int?=0,
    var maintainRBTPlayTime:String?="",
    var maintainRBTEndTime:String?="",
    var isTuneSet:Boolean=false,
    var isThirtyMinutesComplete:Boolean=false,
    var userStatus:String?=null,
    var currentStatusRbtCode:Int?=null,
    var currentStatusTitle:String?=null
)
{}
