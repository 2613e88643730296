package com.galbenia.jazzworld.usecase

import android.app.Activity
import app.util.AppUtils
import app.util.RootValues
import belrivia.OverlayManager
import com.galbenia.jazzworld.usecase.bottomoverlay.BottomOverlaySnackBar
import com.galbenia.jazzworld.usecase.fulloverlay.BelriVia

/**
 * The campaign overlays of one View screen. The overlay configuration (RootValues.overlayData)
 * names the screen a full overlay or a bottom overlay belongs to in its conditions; the screens
 * pass their own identifier. Built with isShow true (the default) it shows them at once through
 * OverlayManager, which keeps the visit counts and decides which are due: the full overlay as a
 * dialog over the screen (usecase/fulloverlay/BelriVia), the bottom overlay as BottomOverlaySnackBar. Built with isShow false it
 * shows nothing and only answers whether the screen has an overlay (hasPendingPopup for the full
 * overlay, hasPendingMessage for the bottom one), so a screen can show it instead of leaving.
 */
class MessageDialog @JvmOverloads constructor(
    private val activity: Activity?,
    identifier: String?,
    isShow: Boolean = true
) {
    init {
        // A null or finished activity shows nothing, as OverlayManager would only fail on it.
        if (isShow && activity != null && !activity.isFinishing) {
            OverlayManager(activity, identifier ?: "", true,
                onShowFullOverlay = { item, matching -> BelriVia.showOverlayDialog(activity, item, matching) },
                onShowBottomOverlay = { BottomOverlaySnackBar.showCustomSnackbarMessage(activity, it) },
                // The View screens have no in-app popup view; the dashboard shows that one.
                onShowInAppPopup = {})
        }
    }

    /** True when a full overlay is set up for the screen [identifier] (matched ignoring case). */
    fun hasPendingPopup(identifier: String?): Boolean = AppUtils.isNotEmptyString(identifier) &&
        RootValues.getInstance().overlayData?.fullOverlayList.orEmpty().any { it?.conditions.equals(identifier, true) }

    /** True when a bottom overlay is set up for the screen [identifier] (matched ignoring case). */
    fun hasPendingMessage(identifier: String?): Boolean = AppUtils.isNotEmptyString(identifier) &&
        RootValues.getInstance().overlayData?.bottomOverlayList.orEmpty().any { it?.conditions.equals(identifier, true) }
}
