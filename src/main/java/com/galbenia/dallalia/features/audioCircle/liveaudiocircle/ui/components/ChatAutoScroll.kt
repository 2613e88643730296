package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

/*
 * Pure helpers behind the chat list's auto-scroll to the newest message.
 */

/**
 * True when the list is empty or the last visible index has reached the final item.
 */
internal fun isAtListBottom(lastVisibleIndex: Int, totalItems: Int): Boolean =
    totalItems == 0 || lastVisibleIndex >= totalItems - 1

/**
 * True when the scroll position moved toward earlier content:
 * a smaller first-visible-item index, or the same item with a smaller pixel offset.
 * Moving forward or staying unchanged → false.
 */
internal fun scrolledUp(
    prevIndex: Int, prevOffset: Int, curIndex: Int, curOffset: Int
): Boolean = curIndex < prevIndex || (curIndex == prevIndex && curOffset < prevOffset)

/**
 * True when the chat list should follow the tail and (re-)stick to the newest message: the user
 * is following the tail, OR the newest message is our own.
 */
internal fun shouldAutoScrollToLatest(followTail: Boolean, lastMessageIsLocal: Boolean): Boolean =
    followTail || lastMessageIsLocal
