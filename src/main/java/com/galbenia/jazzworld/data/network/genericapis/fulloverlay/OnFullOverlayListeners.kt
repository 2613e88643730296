package com.galbenia.jazzworld.data.network.genericapis.fulloverlay

import com.galbenia.jazzworld.appmodels.overlay.Data

/**
 * Receives the overlay result. On the main thread when it comes from the network call, and on the
 * calling thread when served from cache.
 */
interface OnFullOverlayListeners {
    /**
     * Callback with the full overlay data.
     *
     * @param overlayResponse contains overlay payload.
     */
    fun onFullOverlaySuccess(overlayResponse: Data?)

    /**
     * To handle api failure
     */
    fun onFullOverlayFailed(errorText: String?, errorCode: String = "")
}
