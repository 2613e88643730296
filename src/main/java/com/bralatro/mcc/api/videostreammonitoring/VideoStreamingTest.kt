/*
 * Turns the player's callback stream into periodic streaming-quality results. Most callbacks that
 * change state are @Synchronized and update counters and timestamps. The first onTime starts a
 * coroutine that calls addResult every maxSessionDuration ms. A STOPPED-to-CLOSED state change
 * calls finishStreamMonitoring, which writes a final END result. Each addResult folds any
 * still-open pause or buffering interval into the totals, fills a VideoStreamingSessionResult,
 * queues a data snapshot and clears the per-sequence counters. initiateSessionCollector must run
 * first, because without a Context no snapshot is queued.
 */
package com.bralatro.mcc.api.videostreammonitoring

import android.content.Context
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.types.DataSnapshotProvider
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import connection.ConnectionInfo

@Keep
class VideoStreamingTest() {

    /**
     * Log tag passed to every BralatroTools.log call in the class.
     */
    val TAG = "VideoStreamingTest"

    companion object{

        @Volatile
        private var instance: VideoStreamingTest? = null

        private val LOCK = Any()
    }

    /**
     * Internal player-state codes. onStateChanged maps the player's raw values 0x00 to 0x04 onto
     * these, which use the same numbers.
     */
    private var PLAYER_STATE_NONE = 0
    private val PLAYER_STATE_CLOSED = 1
    private val PLAYER_STATE_STOPPED = 2
    private val PLAYER_STATE_PLAYBACK = 3
    private val PLAYER_STATE_PAUSED = 4
    /**
     * Close-reason codes for the END result. mCloseReason holds -1 while no reason is known, and
     * finishStreamMonitoring turns that into OTHER.
     */
    private val PLAYER_CLOSE_REASON_QUIT = 1
    private val PLAYER_CLOSE_REASON_EOC = 2
    private val PLAYER_CLOSE_REASON_NETWORK_ERROR = 3
    private val PLAYER_CLOSE_REASON_OTHER = 4
    /**
     * onAsyncCmdComplete picks ONDEMAND for a non-negative media duration and LIVE for a negative
     * or missing one.
     */
    private val MEDIA_TYPE_ONDEMAND = 1
    private val MEDIA_TYPE_LIVE = 2
    /**
     * Tags each result as the first of a session (the first onTime), a middle one (later onTime
     * calls) or the last (finishStreamMonitoring).
     */
    private val SEQUENCE_POSITION_START = 0x01.toByte()
    private val SEQUENCE_POSITION_DURING = 0x02.toByte()
    private val SEQUENCE_POSITION_END = 0x03.toByte()
    /**
     * Why the current buffering episode began. It is chosen in onBufferingBegin and reset to NONE
     * in onBufferingEnd, and it decides which totals receive the elapsed time and bytes.
     */
    private var BUFFER_REASON_NONE = 0
    private val BUFFER_REASON_INIT = 1
    private val BUFFER_REASON_STREAM = 2
    private val BUFFER_REASON_SEEK = 3

    private var mPlayerPreviousState: Int = PLAYER_STATE_NONE
    private var mPlayerCurrentState: Int = PLAYER_STATE_NONE
    /**
     * Pause state set by async command completions rather than by onStateChanged. addResult uses
     * it to close a pause that ends in CLOSED.
     */
    private var mPlayerCustomState: Int = PLAYER_STATE_NONE
    /**
     * True between onBufferingBegin and onBufferingEnd. addResult uses it to split an open
     * buffering interval across two results.
     */
    private var mBufferingState: Boolean = false
    /**
     * True until the first onTime. Buffering before then counts as initial buffering, and clearing
     * this flag starts the session.
     */
    private var mSetupInitBuffer: Boolean = true
    private var mSessionUid: String? = null
    private var mAverageBitrate: Int? = null
    /**
     * Wall-clock start of the open pause interval. addResult moves it forward whenever it adds
     * part of the pause to mPauseTime, so that part is not counted again.
     */
    private var mPauseTimeStart: Long = 0
    private var mSequenceNumber: Int = 0
    private var mSequenceDuration: Long = 0
    private var mSequencePosition: Byte? = null
    /**
     * SystemClock.elapsedRealtime at the start of the current sequence. It is set by
     * onAudioRenderCreate and again by each addResult.
     */
    private var mSessionsSnapshotStart: Long? = null
    private var mMediaType: Byte? = null
    private var mMediaStreamType: Byte? = null
    private var mMediaDuration: Int? = null // in seconds
    private var mVideoWidth: Int? = null
    private var mVideoHeight: Int? = null
    private var mVideoFramerate: Short? = null
    private var mVideoBitrate: Int? = null
    private var mAudioSamplingRate: Int? = null
    private var mAudioNumOfChannels: Short? = null
    private var mAudioBitrate: Int? = null
    private var mInitBufferTime: Long? = null
    private var mInitBufferSize: Long? = null
    /**
     * Received-byte count for this app's UID at the last buffering mark. The difference from it
     * gives the data loaded while buffering, and it becomes null once onBufferingEnd closes the
     * episode.
     */
    private var mStartBufferSize: Long? = null
    private var mPlaybackPosition: Int? = null
    private var mPlaybackBufferCount: Short = 0
    private var mPlaybackBufferTime: Long = 0
    private var mPlaybackBufferSize: Long = 0
    private var mSeekBufferCount: Short = 0
    private var mSeekBufferTime: Long = 0
    private var mSeekBufferStart: Long = -1
    private var mSeekBufferSize: Long = 0
    private var mSeekCount: Int = 0
    private var mPauseCount: Int = 0
    private var mPauseTime: Int = 0
    private var mBufferingStartTime: Long = 0
    private var mBufferReason: Int = BUFFER_REASON_NONE
    private var mPlayerBitrateInterval = 0
    /**
     * Milliseconds between periodic results, passed to delay. initiateSessionCollector replaces it
     * with the configured value.
     */
    private var maxSessionDuration: Long = MccServiceSettings.VIDEOSTREAM_SEQUENCE_DURATION
    private var sessionSnapshotJob: Job? = null
    /**
     * Last player object seen by onBufferingBegin, a pause in onStateChanged or every fifth
     * onTime. addResult reads the average bitrate from it.
     */
    private var nexPlayerInstance: Any? = null
    private var mContext: Context? = null
    /**
     * Error categories from onAsyncCmdComplete fill this only while it is still -1. onEndOfContent
     * and onDataInactivityTimeOut overwrite it unconditionally.
     */
    private var mCloseReason: Int = -1
    /**
     * Count of onTime calls. It is used only to refresh nexPlayerInstance on every fifth call.
     */
    private var videoProgressCountSec = 0

    /**
     * Builds and queues one result per sequence. From the second result on, it first adds any
     * still-open pause or buffering time to the totals and restarts those intervals at now. An
     * episode that spans two results is therefore split between them rather than lost. For
     * example, a pause begun at 10 000 ms with a result at 13 000 ms adds 3 000 ms here and
     * restarts the pause at 13 000. It then measures the sequence duration, copies every field
     * into the result and clears per-sequence counters through resetPreviousResult.
     */
    @Synchronized
    private fun addResult() {
        val result = VideoStreamingSessionResult()
        // The counter is incremented before use, so the first result of a session gets number 1.
        mSequenceNumber++

        // The first result doesn't have a 'duration'
        if (mSequenceNumber >= 2) {
            // Capture any pause time since the last result.
            if (mPlayerCurrentState == PLAYER_STATE_PAUSED && !mBufferingState) {
                mPauseTime += (System.currentTimeMillis() - mPauseTimeStart).toInt()
                mPauseTimeStart = System.currentTimeMillis()
            }
            // Seek buffering still in progress: its time and bytes so far go to this result and
            // both marks move to now, so onBufferingEnd adds only the remainder.
            if (mBufferingState && mBufferReason == BUFFER_REASON_SEEK) {
                mSeekBufferTime += System.currentTimeMillis() - mBufferingStartTime
                mBufferingStartTime = System.currentTimeMillis()
                mStartBufferSize?.let {
                    mSeekBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                    mStartBufferSize = TrafficStats.getUidRxBytes(Process.myUid())
                }
            }
            // The same split for buffering that began during playback.
            if (mBufferingState && mBufferReason == BUFFER_REASON_STREAM) {
                mPlaybackBufferTime += System.currentTimeMillis() - mBufferingStartTime
                mBufferingStartTime = System.currentTimeMillis()
                mStartBufferSize?.let {
                    mPlaybackBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                    mStartBufferSize = TrafficStats.getUidRxBytes(Process.myUid())
                }
            }
            // Check if the player as previously in a paused state, but is now
            // closed, in this case we need to update the pause time.
            if (mPlayerCustomState == PLAYER_STATE_PAUSED && mPlayerCurrentState == PLAYER_STATE_CLOSED) {
                // This pause was opened by an async pause command, and it skipped the PAUSED
                // branch above because the current state is CLOSED.
                mPauseTime += (System.currentTimeMillis() - mPauseTimeStart).toInt()
            }

            // Any buffering while the state is PLAYBACK also adds its elapsed time to the playback
            // total and restarts the mark. Right after the STREAM branch above, this adds only the
            // few milliseconds since that branch ran.
            if (mPlayerCurrentState == PLAYER_STATE_PLAYBACK && mBufferingState) {
                mPlaybackBufferTime += System.currentTimeMillis() - mBufferingStartTime
                mBufferingStartTime = System.currentTimeMillis()
            }
        }

        // Obtain the BPS of the last stream from the NexPlayer instance that was passed in
        if (nexPlayerInstance != null) {
            // A failed reflective call gives null, and a null or negative value leaves
            // averageBitrate unset below.
            mAverageBitrate = reflectionGetContentInfoInt(nexPlayerInstance!!, 1010)
        }

        // The first sequence is timed from onAudioRenderCreate's mark and later ones from the
        // previous addResult. With no mark, mSequenceDuration keeps its old value.
        mSessionsSnapshotStart?.let {
            mSequenceDuration = SystemClock.elapsedRealtime() - it
        }
        mSessionsSnapshotStart = SystemClock.elapsedRealtime()
        // Update the resultObject with the latest values from this session.
        result.sessionUid = mSessionUid
        result.sequenceNumber = mSequenceNumber
        // Long-to-Int conversion truncates; millisecond values fit in Int for up to about 24.8
        // days.
        result.sequenceDuration = mSequenceDuration.toInt()
        result.sequencePosition = mSequencePosition

        result.mediaType = mMediaType
        result.mediaStreamType = mMediaStreamType
        result.mediaDuration = mMediaDuration

        result.videoWidth = mVideoWidth
        result.videoHeight = mVideoHeight
        result.videoFramerate = mVideoFramerate
        result.videoBitrate = mVideoBitrate

        result.audioSamplingRate = mAudioSamplingRate
        result.audioNumOfChannels = mAudioNumOfChannels
        result.audioBitrate = mAudioBitrate

        // resetActiveSessionValues sets these fields to 0, not null, so later results of a session
        // report 0 rather than leaving the field empty.
        result.initBufferTime =
                if (mInitBufferTime != null) mInitBufferTime!!.toInt() else null
        result.initBufferSize =
                if (mInitBufferSize != null) mInitBufferSize!!.toInt() else null
        result.playbackPosition = mPlaybackPosition
        // Only set the average bitrate if it's a valid value.
        if (mAverageBitrate != null && mAverageBitrate!! >=0) {
            result.averageBitrate = mAverageBitrate
        }
        result.playbackBufferCount = mPlaybackBufferCount
        result.playbackBufferTime = mPlaybackBufferTime.toInt()
        result.playbackBufferSize = mPlaybackBufferSize.toInt()
        result.seekBufferCount = mSeekBufferCount
        result.seekBufferTime = mSeekBufferTime.toInt()
        result.seekBufferSize = mSeekBufferSize.toInt()
        result.seekCount = mSeekCount
        result.pauseTime = mPauseTime
        result.pauseCount = mPauseCount
        // Only the END result carries a close reason.
        if (mSequencePosition != null && mSequencePosition == SEQUENCE_POSITION_END) {
            result.closeReason = mCloseReason
        }
        // Without a Context, or with a null snapshot, nothing is queued, but the counters are
        // still reset below. The result is passed to populateDataCollection, and the snapshot is
        // then added to the EventQueue and saved.
        mContext?.let {
            val snapshot = DataSnapshotProvider.getInstance(it).getSnapshot(false)
            if (snapshot != null) {
                result.populateDataCollection(snapshot)
                val instance = EventQueue.getInstance(it)
                instance.add(it, snapshot)
                instance.saveQueue(it)
            }
        }
        // Clears only per-sequence counters. The media info and session uid carry over to the next
        // result.
        resetPreviousResult()
    }

    /**
     * Ends a session. It cancels the periodic job before writing the END result, then clears all
     * state for the next session and stops any existing ConnectionInfo.
     */
    private fun finishStreamMonitoring() {
        stopSessionSnapshots()
        if (mCloseReason == -1) {
            mCloseReason = PLAYER_CLOSE_REASON_OTHER
        }
        mSequencePosition = SEQUENCE_POSITION_END
        addResult()
        resetAllValues()
        ConnectionInfo.Companion.getExistingInstance()?.stop()
    }

    /**
     * Packs an 8-byte wall-clock time, the 4-byte app operator and the 16-byte random UUID into
     * the first 28 of 32 bytes. It then Base64-encodes all 32 bytes, so the last four encoded
     * bytes are always zero.
     */
    private fun generateUid(): String {
        val uid: UUID = UUID.randomUUID()
        val currentTime: Long = BralatroTools.currentTimeMillis()
        val appOperator = MccServiceSettings.getAppOperator()
        val buffer: ByteBuffer =
            ByteBuffer.wrap(ByteArray(32))
        buffer.putLong(currentTime)
        buffer.putInt(appOperator)
        buffer.putLong(uid.mostSignificantBits)
        buffer.putLong(uid.leastSignificantBits)
        val uidBase64: String = BralatroTools.bytesToBase64(buffer.array())
        return uidBase64
    }

    /**
     * Directly reflect getBufferInfo as we need to use 'invoke' to call it.
     * @param nexPlayer the NexPlayer instance
     * @param param1 the first parameter of getBufferInfo
     * @param param2 the second parameter of getBufferInfo
     * @return the buffer value, or 0 if not found.
     */
    fun reflectionGetBufferInfo(nexPlayer: Any, param1: Int, param2: Int): Int {
        // A lookup failure of any kind leaves method null and the result 0. Exceptions thrown
        // inside the invoked method are swallowed too, but a return value that is not an Int makes
        // the cast throw to the caller.
        var method: Method? = null
        var bufferPercentage = 0

        try {
            val clazz: Class<*> = nexPlayer.javaClass
            method = clazz.getMethod(
                "getBufferInfo",
                Integer.TYPE, Integer.TYPE
            )
        } catch (ignored: Exception) {
        }
        if (method != null) {
            method.isAccessible = true
            try {
                bufferPercentage = method.invoke(nexPlayer, param1, param2) as Int
            } catch (iae: IllegalAccessException) {

            } catch (ite: InvocationTargetException) {

            }
        }
        return bufferPercentage
    }

    /**
     * Directly reflect getContentInfoInt as we need to use 'invoke' to call it.
     * @param nexPlayer the NexPlayer instance
     * @param contentInfoKey the content info key to retrieve
     * @return the content info value, or null if not found.
     */
    private fun reflectionGetContentInfoInt(nexPlayer: Any, contentInfoKey: Int): Int? {
        // Same lookup-and-invoke pattern as reflectionGetBufferInfo, but it returns null on
        // failure so callers can tell a missing value from 0.
        var method: Method? = null
        var buffer: Int? = null

        try {
            val clazz: Class<*> = nexPlayer.javaClass
            method = clazz.getMethod(
                "getContentInfoInt",
                Integer.TYPE
            )
        } catch (ignored: Exception) {
        }
        if (method != null) {
            method.isAccessible = true
            try {
                buffer = method.invoke(nexPlayer, contentInfoKey) as Int
            } catch (iae: IllegalAccessException) {

            } catch (ite: InvocationTargetException) {

            }
        }
        return buffer
    }

    /**
     * Clears the counters that describe one sequence. It is called after every result and by
     * resetAllValues.
     */
    private fun resetActiveSessionValues() {
        mInitBufferTime = 0
        mInitBufferSize = 0
        mPlaybackPosition = null
        mAverageBitrate = null
        mPlaybackBufferCount = 0
        mPlaybackBufferTime = 0
        mPlaybackBufferSize = 0
        mSeekBufferCount = 0
        mSeekBufferTime = 0
        mSeekBufferSize = 0
        mSeekCount = 0
        mPauseCount = 0
        mPauseTime = 0
    }

    /**
     * Returns the collector to its pre-session state. Setting mSetupInitBuffer to true makes the
     * next onTime start a new session with a new uid and a new snapshot job.
     */
    private fun resetAllValues() {
        mSessionUid = null
        mSequenceNumber = 0
        mSequencePosition = null
        mSessionsSnapshotStart = null
        mMediaType = null
        mMediaStreamType = null
        mMediaDuration = null
        mVideoWidth = null
        mVideoHeight = null
        mVideoFramerate = null
        mVideoBitrate = null
        mAudioSamplingRate = null
        mAudioNumOfChannels = null
        mAudioBitrate = null

        resetActiveSessionValues()
        mCloseReason = -1
        mPlayerCurrentState = PLAYER_STATE_NONE
        mPlayerPreviousState = PLAYER_STATE_NONE

        // The -1 values mark these timers as not started.
        mPlayerBitrateInterval = -1
        mBufferingStartTime = -1
        mPauseTimeStart = -1
        mSetupInitBuffer = true
        mSeekBufferStart = -1
    }

    /**
     * If the player is still paused, the pause restarts now, so the next result counts only its
     * own share.
     */
    private fun resetPreviousResult() {
        if (mPlayerCurrentState == PLAYER_STATE_PAUSED) {
            mPauseTimeStart = System.currentTimeMillis()
        }
        resetActiveSessionValues()
    }

    /**
     * Calls addResult once and then every maxSessionDuration ms on GlobalScope until the job is
     * cancelled. Exceptions from addResult are swallowed, so one failure does not end the loop.
     * addResult synchronizes on this instance, so it waits while a callback holds the lock.
     */
    private fun startSessionSnapshots() {
        sessionSnapshotJob = GlobalScope.launch {
            while (isActive) {
                try {
                    addResult()
                } catch (ignored: Throwable) {
                }
                delay(maxSessionDuration)
            }
        }
    }

    private fun stopSessionSnapshots() {
        // Does nothing if no job was started; cancelling an already cancelled job has no further
        // effect.
        sessionSnapshotJob?.cancel()
    }

    /**
     * Call before playback. It stores the Context used for snapshots and ConnectionInfo, clears
     * all state and loads the configured result interval.
     */
    @Synchronized
    fun initiateSessionCollector(context: Context) {
        mContext = context
        resetAllValues()
        maxSessionDuration =
            MccServiceSettings.getVideoStreamSessionSequenceDuration(context)
    }

    /**
     * arg1 is widened as unsigned, so -1 becomes 0xFFFFFFFF, and looked up as a Type. Its
     * category, if any, becomes the close reason only when none is set yet. The id then selects
     * the action: one id reads content info, two ids open and close a pause interval, and one
     * counts a seek. Other ids are only logged or ignored.
     */
    @Synchronized
    fun onAsyncCmdComplete(nexPlayer: Any, id: Int, arg1: Int, arg2: Int, arg3: Int) {
        val errorType: Type? = Type.Companion.fromInt(arg1.toLong() and 0xFFFFFFFFL)
        val error: Int? = errorType?.category
        error?.let {
            if (mCloseReason < 0) {
                mCloseReason = it
            }
        }
        when (id) {
            0x01 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_ASYNC_CMD_OPEN_LOCAL")
            0x02 -> {
                // Obtain information regarding the incoming stream to be monitored.
                mMediaType = reflectionGetContentInfoInt(nexPlayer, 0)?.toByte()
                mMediaDuration = reflectionGetContentInfoInt(nexPlayer, 1) // seconds

                mVideoWidth = reflectionGetContentInfoInt(nexPlayer, 0x03)
                mVideoHeight = reflectionGetContentInfoInt(nexPlayer, 0x04)
                mVideoFramerate = reflectionGetContentInfoInt(nexPlayer, 0x05)?.toShort()
                mVideoBitrate = reflectionGetContentInfoInt(nexPlayer, 0x06)

                mAudioSamplingRate = reflectionGetContentInfoInt(nexPlayer, 0x08)
                mAudioNumOfChannels = reflectionGetContentInfoInt(nexPlayer, 0x09)?.toShort()
                mAudioBitrate = reflectionGetContentInfoInt(nexPlayer, 0x0A)

                // For example, a duration of 120 gives ONDEMAND and -1 gives LIVE. A null duration
                // yields null here, and the next line sets LIVE instead.
                mMediaStreamType =
                    (mMediaDuration?.let { if (it >= 0) MEDIA_TYPE_ONDEMAND else MEDIA_TYPE_LIVE })?.toByte()
                if (mMediaDuration == null) mMediaStreamType = MEDIA_TYPE_LIVE.toByte()
            }
            0x04 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_ASYNC_CMD_START_LOCAL")
            0x06, 0x08 -> {}
            0x09 -> {
                // Opens a pause interval tracked through mPlayerCustomState, separately from
                // onStateChanged's PAUSED state.
                mPauseTimeStart = System.currentTimeMillis()
                mPlayerCustomState = PLAYER_STATE_PAUSED
                mPauseCount++
            }
            0x0A -> {
                // Adds the time since the pause mark. If addResult moved the mark forward in the
                // meantime, only the part after that result is added.
                mPauseTime += (System.currentTimeMillis() - mPauseTimeStart).toInt()
                mPlayerCustomState = PLAYER_STATE_PLAYBACK
            }
            0x0B -> mSeekCount++
            else -> BralatroTools.log(TAG, "onAsyncCmdComplete defaulted:$id")
        }
    }

    /**
     * Sets the start mark for the first sequence's duration. It starts ConnectionInfo on the main
     * thread through a posted Runnable, and an exception from getting the instance is logged, not
     * thrown.
     */
    @Synchronized
    fun onAudioRenderCreate(nexPlayer: Any, samplingRate: Int, channelNum: Int) {
        BralatroTools.log(TAG, "onAudioRenderCreate")

        mSessionsSnapshotStart = SystemClock.elapsedRealtime()

        try {
            mContext?.let {
                val connectionInfo = ConnectionInfo.Companion.getInstance(it)
                Handler(Looper.getMainLooper()).post(Runnable { connectionInfo.start() })
            }
        } catch (ex: Exception) {
            BralatroTools.logException(TAG, ex)
        }
    }

    /**
     * Log-only callbacks like this one change no collector state.
     */
    fun onAudioRenderDelete(nexPlayer: Any) {
        BralatroTools.log(TAG, "onAudioRenderDelete")
    }

    fun onAudioRenderPrepared(nexPlayer: Any) {
        BralatroTools.log(TAG, "onAudioRenderPrepared")
    }

    /**
     * Buffering progress is ignored; only begin and end are measured.
     */
    fun onBuffering(nexPlayer: Any, bufferPercentage: Int) {
    }

    /**
     * Chooses one reason per episode: INIT before the first onTime, SEEK while paused and STREAM
     * while playing, and it counts SEEK and STREAM episodes. Because of the NONE checks, a
     * repeated begin without an end keeps the first reason but restarts the time and byte marks.
     * In any other state the reason stays NONE, and onBufferingEnd records nothing.
     */
    @Synchronized
    fun onBufferingBegin(nexPlayer: Any) {
        nexPlayerInstance = nexPlayer
        mBufferingState = true
        mBufferingStartTime = System.currentTimeMillis()
        // TrafficStats counts bytes received by the whole app UID, not only by the player.
        mStartBufferSize = TrafficStats.getUidRxBytes(Process.myUid())
        // Determine the context of playback to assign a reason for this buffering event...
        if (!mSetupInitBuffer && mPlayerCurrentState == PLAYER_STATE_PAUSED && mBufferReason == BUFFER_REASON_NONE) {
            mBufferReason = BUFFER_REASON_SEEK
            mSeekBufferCount++
        }
        if (!mSetupInitBuffer && mPlayerCurrentState == PLAYER_STATE_PLAYBACK && mBufferReason == BUFFER_REASON_NONE) {
            mPlaybackBufferCount++
            mBufferReason = BUFFER_REASON_STREAM
        }
        if (mSetupInitBuffer && mBufferReason == BUFFER_REASON_NONE) {
            mBufferReason = BUFFER_REASON_INIT
        }
    }

    /**
     * Adds the time and bytes since the last mark to the total for the episode's reason; INIT
     * overwrites rather than adds. For example, a begin at 5 000 ms with 1 000 000 bytes and an
     * end at 5 800 ms with 1 400 000 bytes gives 800 ms and 400 000 bytes. If addResult split the
     * episode, its marks were moved, so only the remainder is added.
     */
    @Synchronized
    fun onBufferingEnd(nexPlayer: Any) {
        mBufferingState = false
        if (mBufferReason == BUFFER_REASON_INIT) {
            mInitBufferTime = System.currentTimeMillis() - mBufferingStartTime
            mStartBufferSize?.let {
                mInitBufferSize = TrafficStats.getUidRxBytes(Process.myUid()) - it
                mStartBufferSize = null
            }
        }
        if (mBufferReason == BUFFER_REASON_SEEK) {
            mSeekBufferTime += System.currentTimeMillis() - mBufferingStartTime
            mStartBufferSize?.let {
                mSeekBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                mStartBufferSize = null
            }
        }
        if (mBufferReason == BUFFER_REASON_STREAM) {
            mPlaybackBufferTime += System.currentTimeMillis() - mBufferingStartTime
            mStartBufferSize?.let {
                mPlaybackBufferSize += TrafficStats.getUidRxBytes(Process.myUid()) - it
                mStartBufferSize = null
            }
        }
        mBufferReason = BUFFER_REASON_NONE
    }

    @Synchronized
    fun onDataInactivityTimeOut(nexPlayer: Any) {
        // Overwrites any earlier close reason, including one taken from an error category.
        mCloseReason = PLAYER_CLOSE_REASON_NETWORK_ERROR
    }

    fun onDateRangeData(nexPlayer: Any, obj: Any) {
        BralatroTools.log(TAG, "onDateRangeData")
    }

    fun onDownloaderAsyncCmdComplete(nexPlayer: Any, id: Int, obj: Int, type: Int) {
        BralatroTools.log(TAG, "onDownloaderAsyncCmdComplete")
    }

    fun onDownloaderError(nexPlayer: Any, obj: Int, type: Int) {
        BralatroTools.log(TAG, "onDownloaderError")
    }

    fun onDownloaderEventBegin(nexPlayer: Any, obj: Int, type: Int) {
        BralatroTools.log(TAG, "onDownloaderEventBegin")
    }

    fun onDownloaderEventComplete(nexPlayer: Any, obj: Int) {
        BralatroTools.log(TAG, "onDownloaderEventComplete")
    }

    fun onDownloaderEventProgress(nexPlayer: Any, obj: Int, totalSize: Int, downloadSize: Long, type: Long) {
        BralatroTools.log(TAG, "onDownloaderEventProgress")
    }

    fun onDownloaderEventState(nexPlayer: Any, obj: Int, type: Int) {
        BralatroTools.log(TAG, "onDownloaderEventState")
    }

    @Synchronized
    fun onEndOfContent(nexPlayer: Any) {
        BralatroTools.log(TAG, "EndOfContent")
        // The END result reports this reason unless a later callback overwrites it.
        mCloseReason = PLAYER_CLOSE_REASON_EOC
    }

    fun onError(nexPlayer: Any, obj: Any?) {
        BralatroTools.log(TAG, "onError")
    }

    fun onHTTPRequest(nexPlayer: Any, httpRequest: String) {
        BralatroTools.log(TAG, "onHTTPRequest")
    }

    fun onHTTPResponse(nexPlayer: Any, httpResponse: String) {
        BralatroTools.log(TAG, "onHTTPResponse")
    }

    fun onModifyHttpRequest(nexPlayer: Any, id: Int, obj: Any) {
        BralatroTools.log(TAG, "onModifyHttpRequest")
    }

    fun onPauseSupervisionTimeOut(nexPlayer: Any) {
        BralatroTools.log(TAG, "onRTSPCommandTimeOut")
    }

    fun onPictureTimingInfo(nexPlayer: Any, info: Any) {
        BralatroTools.log(TAG, "onPictureTimingInfo")
    }

    fun onProgramTime(nexPlayer: Any, type: String, data: Long) {
        BralatroTools.log(TAG, "onProgramTime - strTag: $type offset: $data")
    }

    fun onRTSPCommandTimeOut(nexPlayer: Any) {
        BralatroTools.log(TAG, "onRTSPCommandTimeOut")
    }

    fun onRecording(nexPlayer: Any, obj: Int, type: Int) {
        BralatroTools.log(TAG, "onRecording")
    }

    fun onRecordingEnd(nexPlayer: Any, type: Int) {
        BralatroTools.log(TAG, "onRecordingEnd")
    }

    fun onRecordingErr(nexPlayer: Any, type: Int) {
        BralatroTools.log(TAG, "onRecordingErr")
    }

    fun onSessionData(nexPlayer: Any, obj: Any) {
        BralatroTools.log(TAG, "onSessionData")
    }

    fun onSignalStatusChanged(nexPlayer: Any, type: Int, obj: Int) {
        BralatroTools.log(TAG, "onSignalStatusChanged")
    }

    fun onStartAudioTask(nexPlayer: Any) {
        BralatroTools.log(TAG, "onStartAudioTask")
    }

    fun onStartVideoTask(nexPlayer: Any) {
        BralatroTools.log(TAG, "onStartVideoTask")
    }

    @Synchronized
    fun onStateChanged(nexPlayer: Any, previous: Int, current: Int) {
        // Define the current and previous Video Streaming Test specific states of the video player.
        when (previous) {
            0x00 -> mPlayerPreviousState = PLAYER_STATE_NONE
            0x01 -> mPlayerPreviousState = PLAYER_STATE_CLOSED
            0x02 -> mPlayerPreviousState = PLAYER_STATE_STOPPED
            0x03 -> mPlayerPreviousState = PLAYER_STATE_PLAYBACK
            0x04 -> mPlayerPreviousState = PLAYER_STATE_PAUSED
        }
        when (current) {
            0x00 -> mPlayerCurrentState = PLAYER_STATE_NONE
            0x01 -> mPlayerCurrentState = PLAYER_STATE_CLOSED
            0x02 -> mPlayerCurrentState = PLAYER_STATE_STOPPED
            0x03 -> mPlayerCurrentState = PLAYER_STATE_PLAYBACK
            0x04 -> {
                mPlayerCurrentState = PLAYER_STATE_PAUSED
                // Capture pause at start time or we risk missing some of a pause
                mPauseTimeStart = System.currentTimeMillis()
                // Stores the player so that results written during the pause can still read the
                // bitrate.
                nexPlayerInstance = nexPlayer
            }
        }

        // Only a STOPPED-to-CLOSED transition ends the session; closing from any other state
        // writes no END result.
        if (mPlayerPreviousState == PLAYER_STATE_STOPPED && mPlayerCurrentState == PLAYER_STATE_CLOSED) {
            finishStreamMonitoring()
        }
    }

    /**
     * Only logs the status id; no status report changes collector state.
     */
    fun onStatusReport(nexPlayer: Any, id: Int, obj: Int) {
        when (id) {
            0x01 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_AUDIO_GET_CODEC_FAILED")
            0x02 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_VIDEO_GET_CODEC_FAILED")
            0x03 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_AUDIO_INIT_FAILED")
            0x04 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_VIDEO_INIT_FAILED")
            0x05 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_TRACK_CHANGED")
            0x06 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_STREAM_CHANGED")
            0x07 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_DSI_CHANGED")
            0x08 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_OBJECT_CHANGED")
            0x09 -> BralatroTools.log(TAG, "Content Changed??? -- NEXPLAYER_STATUS_REPORT_CONTENT_INFO_UPDATED")
            0x0A -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_AVMODE_CHANGED")
            0x0B -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_HTTP_INVALID_RESPONSE")
            0x0C -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_DISCONTINUITY_EXIST")
            0x14 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_EXTERNAL_DOWNLOAD_CANCELED")
            0x15 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_MINMAX_BANDWIDTH_CHANGED")
            0x16 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_TARGET_BANDWIDTH_CHANGED")
            0x3C -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_STREAM_RECV_PAUSE")
            0x3D -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_STREAM_RECV_RESUME")
            0x50 -> BralatroTools.log(TAG, "Unknown -- NEXPLAYER_STATUS_REPORT_DOWNLOAD_PROGRESS")
            else -> BralatroTools.log(TAG, "onStatusReport defaulted:$id")
        }
    }

    fun onTextRenderInit(nexPlayer: Any, param: Int) {
        BralatroTools.log(TAG, "onTextRenderInit")
    }

    fun onTextRenderRender(nexPlayer: Any, id: Int, obj: Any) {
        BralatroTools.log(TAG, "onTextRenderRender")
    }

    /**
     * The first call after a reset starts the session: START position, a new uid and the periodic
     * job, whose first addResult waits for this lock. Later calls mark DURING. Every call stores
     * timestamp as the playback position.
     */
    @Synchronized
    fun onTime(nexPlayer: Any, timestamp: Int) {
        videoProgressCountSec++
        if( videoProgressCountSec % 5 == 0){
            nexPlayerInstance = nexPlayer
        }
        if (mSetupInitBuffer) {
            mSetupInitBuffer = false
            mSequencePosition = SEQUENCE_POSITION_START
            mSessionUid = generateUid()
            startSessionSnapshots()
        } else {
            mSequencePosition = SEQUENCE_POSITION_DURING
        }
        mPlaybackPosition = timestamp
    }

    /**
     * Log-only, like the render and timeshift callbacks that follow.
     */
    fun onTimedMetaRenderRender(nexPlayer: Any, obj: Any) {
        BralatroTools.log(TAG, "onTimedMetaRenderRender")
    }

    fun onTimeshift(nexPlayer: Any, param1: Int, param2: Int) {
        BralatroTools.log(TAG, "onTimeshift")
    }

    fun onTimeshiftErr(nexPlayer: Any, type: Int) {
        BralatroTools.log(TAG, "onTimeshiftErr")
    }

    fun onVideoRenderCapture(nexPlayer: Any, param1: Int, param2: Int, type: Int, obj: Any) {
        BralatroTools.log(TAG, "onVideoRenderCapture")
    }

    fun onVideoRenderCreate(nexPlayer: Any, param1: Int, param2: Int, obj: Any) {
        BralatroTools.log(TAG, "onVideoRenderCreate")
    }

    fun onVideoRenderDelete(nexPlayer: Any) {
        BralatroTools.log(TAG, "onVideoRenderDelete")
    }

    fun onVideoRenderPrepared(nexPlayer: Any) {
        BralatroTools.log(TAG, "onVideoRenderPrepared")
    }

    /**
     * Logs on every call and changes no collector state.
     */
    fun onVideoRenderRender(nexPlayer: Any) {
        BralatroTools.log(TAG, "onVideoRenderRender")
    }

}
