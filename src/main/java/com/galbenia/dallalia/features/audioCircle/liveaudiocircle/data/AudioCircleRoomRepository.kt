/*
 * Turns each live audio-room call on AudioCircleRoomApi (chat messages, counts, reactions,
 * co-hosts, removing and muting participants) into an ApiResult. Each method sends one request
 * through the injected api, checks the returned Retrofit Response, and wraps either the body or an
 * error. The only state is the api reference and the log tag, so the methods don't depend on each
 * other and may be called in any order or at the same time. Only the first five methods write
 * debug logs; the later ones follow the same result rules silently.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data

import android.util.Log
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ChatMessageDto
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ChatMessagesResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.CircleCountsResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.CoHostDto
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.MessageResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.MuteAllResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.MuteParticipantRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.SendMessageRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ToggleCoHostRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Repository for Audio Circle Room operations.
 * Delegates to AudioCircleRoomApi and maps Response<T> to ApiResult<T>.
 */
class AudioCircleRoomRepository @Inject constructor(
    private val api: AudioCircleRoomApi
) {
    /**
     * Every call that returns an ApiResult follows the same rule: Success only for a 2xx response
     * with a non-null body, Error(code) for other HTTP results, and Error(null) for thrown
     * exceptions other than cancellation, which is rethrown.
     */
    companion object {
        /**
         * Debug tag for the Log.d calls in getMessages, sendMessage, deleteMessage, getCounts and
         * sendReaction.
         */
        private const val TAG = "AudioCircleRoomRepo"
    }

    /**
     * Fetches one page of chat messages for the room. pageSize and lastSeenId are passed to the
     * api unchanged, and both default to null. The page, including its hasMoreData flag, is
     * returned to the caller as is.
     */
    suspend fun getMessages(
        roomId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null
    ): ApiResult<ChatMessagesResponse> {
        return try {
            val response = api.getMessages(roomId, pageSize, lastSeenId)
            Log.d(TAG, "getMessages response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            // A 2xx response with no body still counts as a failure here. For example, a 204 reply
            // becomes Error(code = 204) rather than Success.
            if (response.isSuccessful && response.body() != null) {
                // The !! cannot throw, because the condition just above has already confirmed that
                // the same Response has a non-null body.
                val body = response.body()!!
                Log.d(TAG, "getMessages parsed: ${body.data.size} messages, hasMore=${body.hasMoreData}")
                // Logs one line per message in the page, so a large page produces many log lines.
                // This is logging only and does not change the result.
                body.data.forEach { dto ->
                    val contentPreview = dto.content.take(40).replace("\n", " ")
                    // The preview keeps the first 40 characters and turns newlines into spaces, so
                    // each message stays on one log line. For example, "hi\nthere" is logged as
                    // "hi there".
                    Log.d(TAG, "  msg id=${dto.id} userId=${dto.userId} isDeleted=${dto.isDeleted} content=\"$contentPreview\"")
                }
                ApiResult.Success(body)
            } else {
                // The message text comes from the parseErrorMessage extension on the response. The
                // HTTP code is kept next to it so callers can tell, for example, a 401 from a 404.
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            // This catch must stay before the Exception catch: CancellationException is itself an
            // Exception and would otherwise be turned into an Error, which would stop cancellation
            // from reaching the calling coroutine.
            throw e
        } catch (e: Exception) {
            // Catching Exception also turns network and JSON parsing failures into ApiResult.Error
            // with a null code, which is how callers tell a transport failure from an HTTP
            // failure. A cancelled call is caught separately above and rethrown, not returned
            // as an Error.
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Posts content to the room as a SendMessageRequest. The text is not checked or trimmed here,
     * and on success the single DTO from the response body is returned.
     */
    suspend fun sendMessage(roomId: Int, content: String): ApiResult<ChatMessageDto> {
        return try {
            val response = api.sendMessage(roomId, SendMessageRequest(content))
            Log.d(TAG, "sendMessage response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!
                // Logs the id carried in the returned DTO, which is the only field logged for a
                // sent message.
                Log.d(TAG, "sendMessage persisted: id=${dto.id}")
                ApiResult.Success(dto)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Deletes one message in the room by its id and returns the server's MessageResponse. Both ids
     * are passed straight to the api.
     */
    suspend fun deleteMessage(roomId: Int, messageId: Int): ApiResult<MessageResponse> {
        return try {
            val response = api.deleteMessage(roomId, messageId)
            Log.d(TAG, "deleteMessage response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Fetches the room's counters. The log shows chatCount and reactionsCount, which are two of
     * the body's fields.
     */
    suspend fun getCounts(roomId: Int): ApiResult<CircleCountsResponse> {
        return try {
            val response = api.getCounts(roomId)
            Log.d(TAG, "getCounts response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                Log.d(TAG, "getCounts parsed: chatCount=${body.chatCount}, reactionsCount=${body.reactionsCount}")
                ApiResult.Success(body)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Sends a reaction with only the room id. No reaction kind or payload is passed.
     */
    suspend fun sendReaction(roomId: Int): ApiResult<MessageResponse> {
        return try {
            val response = api.sendReaction(roomId)
            Log.d(TAG, "sendReaction response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Returns the room's co-host list. An empty list is still a non-null body, so [] gives
     * Success(emptyList) rather than an Error.
     */
    suspend fun getCoHosts(roomId: Int): ApiResult<List<CoHostDto>> {
        return try {
            val response = api.getCoHosts(roomId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * A single request carries both the user id and the cohost flag in a ToggleCoHostRequest, so
     * the same call is used with true or false.
     */
    suspend fun toggleCoHost(roomId: Int, userId: Int, cohost: Boolean): ApiResult<MessageResponse> {
        return try {
            val response = api.toggleCoHost(roomId, ToggleCoHostRequest(userId, cohost))
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Unlike the mute and co-host calls, userId is passed as its own argument to the api rather
     * than inside a request object.
     */
    suspend fun removeParticipant(roomId: Int, userId: Int): ApiResult<MessageResponse> {
        return try {
            val response = api.removeParticipant(roomId, userId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Wraps userId and the mute flag in a MuteParticipantRequest. The mute value is forwarded
     * unchanged, whether true or false.
     */
    suspend fun muteParticipant(roomId: Int, userId: Int, mute: Boolean): ApiResult<MessageResponse> {
        return try {
            val response = api.muteParticipant(roomId, MuteParticipantRequest(userId, mute))
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Takes only the room id and returns a MuteAllResponse, not the MessageResponse that the other
     * participant actions return.
     */
    suspend fun muteAll(roomId: Int): ApiResult<MuteAllResponse> {
        return try {
            val response = api.muteAll(roomId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                val msg = response.parseErrorMessage("")
                ApiResult.Error(code = response.code(), message = msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(code = null, message = e.message ?: "Unknown error", throwable = e)
        }
    }
}
