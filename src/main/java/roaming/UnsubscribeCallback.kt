package roaming

/** A roaming dialog telling that a service was turned off: its OK button. */
interface UnsubscribeCallback {
    fun onDone()
}
