package com.galbenia.dallalia.core.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entry point for ad SDK initialization; currently does nothing.
 */
object AdsInitializer {

    /**
     * This flag is never read or set by init.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * The body is empty, so context is unused and calling it has no effect.
     */
    fun init(context: Context) {
    }
}
