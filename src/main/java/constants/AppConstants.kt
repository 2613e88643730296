package constants

/** Constants of the settings screens. */
object AppConstants {

    /** Which sessions a logout ends: the one on this device, or the user's sessions on all devices. */
    enum class LogoutType(private val value: String) {
        Device("this_device"),
        All("all_devices");

        fun get(): String = value
    }
}
