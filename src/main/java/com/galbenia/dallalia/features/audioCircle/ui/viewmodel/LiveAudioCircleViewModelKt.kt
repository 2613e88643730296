/*
 * Stateless helpers that gate role syncs, derive moderator status, map chat send failures and grow
 * capped chat and heart lists, returning values for the caller to store.
 */
@file:JvmName("LiveAudioCircleViewModelKt")

package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

private const val MAX_FLOATING_HEARTS = 20

private const val MAX_LIVE_CHAT_MESSAGES = 200

fun shouldStartRoleSync(
    force: Boolean,
    inFlight: Boolean,
    nowMs: Long,
    lastCompletedAtMs: Long,
    minIntervalMs: Long
): Boolean {
    if (force) return true
    if (inFlight) return false
    // A non-positive completion time counts as never synced; otherwise, with now 5000, last 2000
    // and interval 3000, a sync may start.
    if (lastCompletedAtMs <= 0L) return true
    return (nowMs - lastCompletedAtMs) >= minIntervalMs
}

fun resolveModeratorFromBackendHost(
    backendHostId: Int?,
    localUserId: String?,
    current: Boolean
): Boolean = when {
    // Moderator only when a positive host id equals the local user id as text; otherwise the
    // current flag stands.
    backendHostId != null && backendHostId > 0 && !localUserId.isNullOrBlank() -> localUserId == backendHostId.toString()
    else -> current
}

fun resolveChatSendFailure(code: Int?, message: String?): ChatSendFailureAction {
    if (code == 403) {
        return ChatSendFailureAction.SuppressDialogKeepInput
    }
    val safeMessage = message?.takeIf { it.isNotBlank() } ?: "Failed to send message"
    return ChatSendFailureAction.ShowDialog(safeMessage)
}

fun appendChatCapped(
    existing: List<LiveChatMessage>,
    msg: LiveChatMessage,
    max: Int = MAX_LIVE_CHAT_MESSAGES
): List<LiveChatMessage> {
    // Duplicate ids are ignored; past max, the oldest messages drop.
    if (existing.any { it.id == msg.id }) return existing
    val next = existing + msg
    return if (next.size > max) next.takeLast(max) else next
}

/**
 * At max, new hearts are dropped rather than replacing old ones.
 */
fun appendHeartCapped(
    existing: List<LiveAudioCircleViewModel.FloatingHeart>,
    heart: LiveAudioCircleViewModel.FloatingHeart,
    max: Int = MAX_FLOATING_HEARTS
): List<LiveAudioCircleViewModel.FloatingHeart> =
    if (existing.size >= max) existing else existing + heart
