/*
 * Turns Android audio device events into SortableItem values and passes them to a single
 * DeviceChangeCallback. start stores the callback and registers this object with AudioManager, so
 * add and remove notifications run on the given Handler. Each notification batch is mapped with
 * toAudioDevice, deduplicated and forwarded until stop unregisters and drops the callback.
 * isActive is separate from the callbacks: it scans the current outputs on demand using
 * isAudioDevice.
 */
package app.audio.monitor

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import app.device.SortableItem
import app.device.SortableItem.EarpieceDevice
import app.device.SortableItem.NamedDevice
import app.device.SortableItem.SpeakerDevice
import app.device.SortableItem.WiredHeadsetDevice

/**
 * Audio device monitor for Android
 */
class AudioDeviceMonitor(
    private val audioManager: AudioManager,
    private val handler: Handler
) : AudioDeviceCallback(), AudioDeviceListener {

    /**
     * Null before start and after stop; the callbacks use a safe call, so events arriving then are
     * dropped.
     */
    private var listener: AudioDeviceListener.DeviceChangeCallback? = null

    /**
     * Start listening for device changes
     */
    override fun start(listener: AudioDeviceListener.DeviceChangeCallback): Boolean {
        this.listener = listener
        // The listener is stored before registering because Android reports the devices already
        // connected through onAudioDevicesAdded after registration.
        audioManager.registerAudioDeviceCallback(this, handler)
        return true
    }

    /**
     * Check if any output device matches [audioDevice]
     */
    override fun isActive(audioDevice: SortableItem): Boolean {
        // Matches by device kind only, so a NamedDevice counts as active when any Bluetooth output
        // is present, whatever its name.
        audioManager
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .forEach {
                if (it.isAudioDevice(audioDevice)) {
                    return true
                }
            }
        return false
    }

    /**
     * Convert [AudioDeviceInfo] to [SortableItem]
     */
    fun AudioDeviceInfo.toAudioDevice(): SortableItem? {
        // Types with no SortableItem give null, which the callbacks drop; Bluetooth devices keep
        // productName as their name.
        return when (type) {
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> NamedDevice(productName.toString())
            // Below Android S (API 31), BLE types give null.
            AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) NamedDevice(productName.toString()) else null
            AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET -> WiredHeadsetDevice()
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> EarpieceDevice()
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> SpeakerDevice()
            else -> null
        }
    }

    /**
     * Match [AudioDeviceInfo] to [SortableItem]
     */
    fun AudioDeviceInfo.isAudioDevice(audioDevice: SortableItem): Boolean = when (audioDevice) {
        is NamedDevice ->
            when (type) {
                // Names are not compared, so any A2DP or SCO output matches every NamedDevice.
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> true
                AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER ->
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                else -> false
            }
        is WiredHeadsetDevice ->
            when (type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> true
                // USB headsets match only from Android O (API 26) on.
                AudioDeviceInfo.TYPE_USB_HEADSET -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                else -> false
            }
        is EarpieceDevice -> type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
        is SpeakerDevice -> type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
    }

    /**
     * Called when a set of new devices is added
     */
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesAdded(addedDevices)
        // A null array is ignored. toSet collapses equal items, so a batch reports each distinct
        // item once.
        addedDevices?.let { devices ->
            devices.map { it.toAudioDevice() }.filterNotNull().toSet().forEach {
                listener?.onDeviceAdded(it)
            }
        }
    }

    /**
     * Called when a set of devices is removed
     */
    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesRemoved(removedDevices)
        removedDevices?.let { devices ->
            devices.map { it.toAudioDevice() }.filterNotNull().toSet().forEach {
                listener?.onDeviceRemoved(it)
            }
        }
    }

    /**
     * Stop listening for changes
     */
    override fun stop(): Boolean {
        audioManager.unregisterAudioDeviceCallback(this)
        // After this, isActive still works but nothing is notified until start is called again.
        listener = null
        return true
    }

}
