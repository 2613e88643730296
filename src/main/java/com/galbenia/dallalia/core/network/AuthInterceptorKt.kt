@file:JvmName("AuthInterceptorKt")

package com.galbenia.dallalia.core.network

/**
 * Example: POST "/audio-circles/7/messages" is true; GET on the same path is false.
 */
fun isLiveCircleChatSend(method: String, path: String): Boolean =
    method == "POST" && path.endsWith(CHAT_MESSAGES_SUFFIX)

/**
 * Matched with endsWith, so "/messages/3" does not count as a chat send.
 */
private const val CHAT_MESSAGES_SUFFIX = "/messages"

/**
 * Chat sends in a live audio circle show the 403 toast only in debug builds.
 */
fun shouldShowLiveCircle403Toast(
    method: String,
    path: String,
    isDebugBuild: Boolean,
): Boolean =
    if (isDebugBuild) true else !isLiveCircleChatSend(method, path)
