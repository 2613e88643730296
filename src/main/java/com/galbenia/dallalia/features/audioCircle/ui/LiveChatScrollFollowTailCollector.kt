/*
 * Tracks chat scrolling. Each emitted pair of first-visible index and offset is compared with the
 * previous pair, and scrolling up turns tail following off. The list's layout is then checked, and
 * reaching the bottom turns following back on.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.isAtListBottom
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.scrolledUp
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the chat list scroll position and updates whether the chat follows its tail.
 */
internal class LiveChatScrollFollowTailCollector(
	private val prevIndex: AtomicReference<Int?>,
	private val prevOffset: AtomicReference<Int?>,
	private val chatListState: LazyListState,
	private val chatFollowTailState: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Int>> {
	override suspend fun emit(value: Pair<Int, Int>) {
		val (fi, fo) = value
		// Before the first emission, the previous position counts as 0, 0.
		if (scrolledUp(prevIndex.get() ?: 0, prevOffset.get() ?: 0, fi, fo)) {
			setChatFollowTail(chatFollowTailState, false)
		}
		prevIndex.set(fi)
		prevOffset.set(fo)
		val li = chatListState.layoutInfo
		val lastVisible = li.visibleItemsInfo.lastOrNull()?.index ?: -1
		// This check runs after the scroll-up check, so if both hold in one emission, following
		// ends up true.
		if (isAtListBottom(lastVisible, li.totalItemsCount)) {
			setChatFollowTail(chatFollowTailState, true)
		}
	}
}
