/*
 * Turns a list index into a lazy-list key by handing the index and its circle to key.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.AudioCircle

class RsvpdAudioCirclesItemKey(
    private val key: (Int, AudioCircle) -> Any,
    private val items: List<AudioCircle>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
