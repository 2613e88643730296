package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

// Ignores the result of starting the SMS retriever
internal object OtpVerificationOmnoPopupInitialiseSMSRetrieverClosure : (Void?) -> Unit {
    /**
     * Does nothing with the result.
     */
    override fun invoke(p1: Void?) {
    }
}
