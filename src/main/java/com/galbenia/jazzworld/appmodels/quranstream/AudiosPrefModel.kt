/*
 * Wraps a list of audio entries in one object; the list is null until set.
 */
package com.galbenia.jazzworld.appmodels.quranstream

data class AudiosPrefModel(
    var audiosList : List<AudiosJsonHelperModel>? = null
)
