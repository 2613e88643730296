package app.viewhistory.model

import androidx.annotation.DrawableRes

/**
 * One tab of the usage history: the history kind it shows (identifier: "All", "calls", "sms",
 * "data", "offer", "recharge"), its label and icon, and whether it is the selected tab.
 */
data class FilterItem(
    val identifier: String,
    val label: String,
    @DrawableRes val iconRes: Int,
    val isSelected: Boolean = false
)
