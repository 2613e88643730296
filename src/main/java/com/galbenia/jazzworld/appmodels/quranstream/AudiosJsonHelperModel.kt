/*
 * Describes one audio entry together with its playing flag and resume point.
 */
package com.galbenia.jazzworld.appmodels.quranstream

/**
 * Strings default to empty, the flag to false and timeToResumeFrom to 0, so no field is null.
 */
data class AudiosJsonHelperModel(
    var audioName : String = "",
    var totalTime: String = "",
    var sortOrder: String = "",
    var audioPageTitleName: String = "",
    var isCurrentAudioPlaying: Boolean = false,
    var timeToResumeFrom: Int = 0,
    var audioURL: String = ""
)
