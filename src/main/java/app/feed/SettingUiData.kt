package app.feed

import androidx.annotation.DrawableRes

/**
 * One row of the settings screen: its label, icon and the identifier its click is matched on. The
 * default (empty identifier) is the separator between groups of rows.
 */
data class SettingUiData(
    val name: String = "",
    @DrawableRes val icon: Int = 0,
    val identifier: String = ""
)
