package com.galbenia.jazzworld.presentation.ui.screens.faith

import kotlinx.coroutines.CoroutineScope

/**
 * Builds the section items from the faith section response and loads them.
 */
class LoadSectionsLambda(
    private val viewModel: FaithViewModel,
    private val response: com.galbenia.jazzworld.data.appmodels.islamic.response.FaithSectionResponse?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs even when the response is null. In that case the null goes to
     * extractStaticContentIdsFromModel.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val allItems = viewModel.extractStaticContentIdsFromModel(response)
        viewModel.loadStreamingDataFromModel(allItems)
    }
}
