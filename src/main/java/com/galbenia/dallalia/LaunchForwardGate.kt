package com.galbenia.dallalia

/**
 * Decides whether a changed deep link or payload is forwarded to the running activity. The first
 * value goes with the launch itself, so the gate only arms; every later non-blank value is
 * forwarded.
 */
internal object LaunchForwardGate {
    data class Decision(val armed: Boolean, val forward: Boolean)

    fun decide(armed: Boolean, value: String?): Decision =
        if (!armed) Decision(armed = true, forward = false)
        else Decision(armed = true, forward = !value.isNullOrBlank())
}
