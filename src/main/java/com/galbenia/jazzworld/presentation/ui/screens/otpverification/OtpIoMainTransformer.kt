package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import Ka.l
import Ka.p
import Ka.q_2

/**
 * Subscribes the upstream on the IO scheduler and observes it on the Android main thread.
 */
internal class OtpIoMainTransformer : q_2<Any, Any> {
    /**
     * Works on any upstream type; subscription work and downstream delivery are placed on separate
     * schedulers.
     */
    override fun apply(upstream: l<Any>): p<Any> =
        upstream
            .subscribeOn(hb.a_2.b())
            .observeOn(Ma.a_2.a())
}
