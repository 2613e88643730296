/*
 * Records microphone audio to a new .m4a file in the app cache and reports the result through
 * onRecordingComplete. recordingState goes from IDLE to RECORDING, may alternate with PAUSED, and
 * ends at RECORDED on stop, or at IDLE on cancel or failure. updatePermission should be called
 * before startRecording. Without a granted permission, startRecording only flags a pending start
 * and invokes the stored request callback. This class does not time recordingDuration; a caller
 * advances it through incrementDuration.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

internal class AudioRecorderStateImpl(
    private val context: Context,
    private val onRecordingComplete: (AudioRecording) -> Unit
) : AudioRecorderState {
    companion object {
        private const val TAG = "AudioRecorder"
    }

    private var mediaRecorder: MediaRecorder? = null
    /**
     * Kept after stopRecording, so a later cancel or cleanup still finds and deletes this file.
     */
    private var recordingFile: File? = null
    override var recordingState: RecordingState by mutableStateOf(RecordingState.IDLE)
        private set
    override var recordingDuration: Int by mutableStateOf(0)
        private set
    override var hasPermission: Boolean by mutableStateOf(false)
        private set
    /**
     * Set true when a start is blocked by missing permission. Nothing in this class clears it, so
     * it stays true until a caller resets it.
     */
    var pendingStartRecording by mutableStateOf(false)
    private var requestPermissionCallback: (() -> Unit)? = null
    /**
     * MediaRecorder pause and resume exist only from API 24 (Android N). Below that,
     * pauseRecording and resumeRecording return without effect.
     */
    override val supportsPauseResume: Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Replaces any earlier callback; startRecording invokes the latest one when permission is
     * missing.
     */
    override fun updatePermission(hasPermission: Boolean, requestPermission: () -> Unit) {
        this.hasPermission = hasPermission
        requestPermissionCallback = requestPermission
    }

    override fun incrementDuration() {
        // Ticks only while actively recording, so paused time is excluded: five calls while
        // recording and three while paused give a duration of 5.
        if (recordingState == RecordingState.RECORDING) {
            recordingDuration += 1
        }
    }

    override fun startRecording() {
        if (!hasPermission) {
            pendingStartRecording = true
            requestPermissionCallback?.invoke()
            return
        }

        try {
            // Each recording gets a fresh file named from the current time in milliseconds;
            // earlier files are not removed here.
            val file = File(context.cacheDir, "audio_${System.currentTimeMillis()}.m4a")
            recordingFile = file
            mediaRecorder = MediaRecorder()
            mediaRecorder?.apply {
                // The calls follow the order MediaRecorder requires: source, output format,
                // encoder and its settings (stereo AAC at 44.1 kHz and 128 kbit/s), output file,
                // then prepare and start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(128_000)
                setAudioChannels(2)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            recordingState = RecordingState.RECORDING
            // The counter resets only after start succeeds. On failure the catch returns to IDLE
            // and the previous count stays.
            recordingDuration = 0
        } catch (e: Exception) {
            // If prepare or start throws, the half-configured recorder is released, but
            // recordingFile still holds the new path.
            mediaRecorder?.release()
            mediaRecorder = null
            recordingState = RecordingState.IDLE
        }
    }

    override fun pauseRecording() {
        if (!supportsPauseResume) return
        try {
            mediaRecorder?.pause()
            recordingState = RecordingState.PAUSED
        } catch (e: Exception) {
        }
    }

    override fun resumeRecording() {
        if (!supportsPauseResume) return
        try {
            mediaRecorder?.resume()
            recordingState = RecordingState.RECORDING
        } catch (e: Exception) {
        }
    }

    override fun stopRecording() {
        try {
            // Captured before teardown, so the reported duration is the tick count at the moment
            // of stopping.
            val finalDuration = recordingDuration
            mediaRecorder?.apply {
                try {
                    // The finally block releases the recorder even when stop throws, as
                    // MediaRecorder does when no valid audio was captured. That exception reaches
                    // the outer catch, so nothing is reported and the state returns to IDLE.
                    stop()
                } finally {
                    release()
                    mediaRecorder = null
                }
            }
            mediaRecorder = null
            recordingFile?.let { file ->
                onRecordingComplete(
                    AudioRecording(
                        uri = Uri.fromFile(file),
                        durationSeconds = finalDuration
                    )
                )
            }
            recordingState = RecordingState.RECORDED
        } catch (e: Exception) {
            recordingState = RecordingState.IDLE
        }
    }

    override fun cancelRecording() {
        try {
            mediaRecorder?.apply {
                // Stop failures are ignored here because the file is discarded anyway, and release
                // must still run.
                try {
                    stop()
                } catch (e: Exception) {
                }
                release()
            }
            mediaRecorder = null
            recordingFile?.delete()
            recordingFile = null
            recordingState = RecordingState.IDLE
            recordingDuration = 0
        } catch (e: Exception) {
        }
    }

    /**
     * Cleanup is cancellation, so disposing deletes the current file even after it was handed to
     * onRecordingComplete.
     */
    override fun cleanup() {
        cancelRecording()
    }
}
