/*
 * Exposes a NewOnSocialUIFlow stream as a stream of its isLoading flags. Each call to collect runs
 * its own upstream collection through NewOnSocialInitialLoadingCollector.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewOnSocialMapFlow(private val upstream: Flow<NewOnSocialUIFlow>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NewOnSocialInitialLoadingCollector(collector))
    }
}
