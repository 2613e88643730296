package com.galbenia.jazzworld.usecase.inapptutorial

import com.galbenia.jazzworld.appmodels.inapptutorials.response.InAppTutorialResponse
import io.reactivex.rxjava3.functions.Consumer

/** Shows the tutorials' pages: the images of each tutorial listed, in order. */
class TutorialsSuccess(private val viewModel: InAppTutorialViewModel) : Consumer<InAppTutorialResponse> {
    override fun accept(response: InAppTutorialResponse) {
        viewModel.isLoading.set(false)
        viewModel.tutorialsLiveData.value = response.data?.inAppTutorialsList.orEmpty()
            .flatMap { it?.images.orEmpty() }.filterNotNull()
    }
}
