/*
 * Replaces everything in AudioPlaylist's shared item list with the given list.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import playlist.AudioPlaylist
fun replaceList(list: List<Any>): Any {
    AudioPlaylist.getItems().clear()
    AudioPlaylist.getItems().addAll(list)
    return Unit
}
