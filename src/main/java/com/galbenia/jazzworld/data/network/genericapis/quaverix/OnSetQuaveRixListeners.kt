package com.galbenia.jazzworld.data.network.genericapis.quaverix

import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel

/**
 * Callback pair for setting a tune as the caller tune.
 */
interface OnSetQuaveRixListeners {
    fun onSetQuaveRixSuccess(model: SetRbtTuneModel?)
    /**
     * errorCode defaults to empty when callers pass only text.
     */
    fun onSetQuaveRixFailed(error: String?, errorCode: String = "")
}
