/*
 * Holds two separate flags, data and voice, both false by default.
 */
package app.myaccount

data class IRCheck(
    val dataCheck: Boolean = false,
    val voiceCheck: Boolean = false
)
