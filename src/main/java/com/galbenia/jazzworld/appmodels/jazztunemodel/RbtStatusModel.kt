package com.galbenia.jazzworld.appmodels.jazztunemodel

/**
 * Every field is a nullable String, including timeDuration and userStatus, so callers parse them
 * themselves.
 */
data class RbtStatusModel(

    var mp3: String? = null,
    var thumbnail_2: String? = null,
    var thumbnail_1: String? = null,
    var rbtCode: String? = null,
    var title: String? = null,
    var timeDuration: String? = null,
    var userStatus: String? = null

) {
    // Set on the screen from the status (not read from the answer): whether a tune can be set, the
    // subscribe button's text and the tune name shown.
    var allowToSetTune: Boolean = false
    var subscribeBtnText: String? = null
    var tuneNameText: String? = null
}
