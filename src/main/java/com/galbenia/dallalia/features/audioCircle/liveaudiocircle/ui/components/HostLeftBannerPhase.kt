/*
 * Names the three phases a host-left banner can be in.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

internal enum class HostLeftBannerPhase {
    Announcement,
    Countdown,
    EndingSoon
}
