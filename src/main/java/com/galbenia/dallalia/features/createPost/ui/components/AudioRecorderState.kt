/*
 * Exposes observable recording status, a duration counter, the permission flag and pause support,
 * plus commands to start, pause, resume, stop, cancel and release recording.
 */
package com.galbenia.dallalia.features.createPost.ui.components

interface AudioRecorderState {
    val recordingState: RecordingState
    val recordingDuration: Int
    val hasPermission: Boolean
    val supportsPauseResume: Boolean

    fun startRecording()
    fun pauseRecording()
    fun resumeRecording()
    fun stopRecording()
    fun cancelRecording()
    fun updatePermission(hasPermission: Boolean, requestPermission: () -> Unit)
    fun incrementDuration()
    fun cleanup()
}
