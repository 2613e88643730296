package roaming

/** A roaming dialog telling that a service was turned on: its OK button. */
interface SubscribeCallback {
    fun onDone()
}
