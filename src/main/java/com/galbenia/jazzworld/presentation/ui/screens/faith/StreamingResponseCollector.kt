/*
 * Turns each streaming request state into UI updates. Loading shows the loader, while success and
 * failure both hide it. When they carry data, each stream group is turned into a
 * StreamingFormatedListItem holding CarouselWidgetList entries. That list is published through the
 * view model's streaming items state, and then StreamLoader is launched in the view model's scope
 * with both the raw response and the formatted list. A failure also uses its error code to decide
 * whether to show a snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import loader.LoadingIndicator
import snackbar.SnackbarHelper
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util.AppLogger

/**
 * Maps streaming results to formatted carousel items and publishes them to the view model.
 */
class StreamingResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: FaithViewModel
) : FlowCollector<ApiResources<StreamingResponse>> {

    override suspend fun emit(apiResources: ApiResources<StreamingResponse>) {
        AppLogger.verbose("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AppLogger.verbose("api", "lunchApiRequest -> Loading....")
                // The loader is shown only when showLoader is set, and the matching hide calls
                // below check the same flag, so a collector built with false never touches it.
                if (showLoader) LoadingIndicator.show()
            }
            is ApiResources.Success -> {
                if (showLoader) LoadingIndicator.hide()
                val result = apiResources.data
                val responseState = apiResources.responseState
                AppLogger.info("getQuranStreamingNew", "result $result isResponseFromApi true responseState$responseState")
                AppLogger.info("getQuranStreamingNew", "data size ${result?.stream?.size}")
                // A null payload leaves the streaming state unchanged and launches nothing.
                if (result != null) {
                    val modelStreamingList = ArrayList<com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem>()
                    // Each stream group yields one formatted item, in the order of result.stream.
                    // A null group becomes an item with a null identifier and an empty list, and a
                    // null stream publishes an empty list.
                    result.stream?.forEachIndexed { index, aStream ->
                        val itemList = ArrayList<com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList>()
                        aStream?.streamList?.forEachIndexed { index1, streamList ->
                            val model = com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList()
                            // Ids are positions inside the group, so they restart at "0" for every
                            // group and are unique only within it.
                            model.id = index1.toString()
                            model.title = streamList.itemName
                            model.streamingFile = streamList.url
                            model.sortOrder = streamList.sortOrder
                            model.deeplinkIdentifier = streamList.category_identifier
                            // "hh:mm:ss" is converted to milliseconds
                            val totalTime = streamList.totalTime?.split(":")
                            // Only a value with exactly three colon-separated parts is converted.
                            // For example, "01:02:03" gives 1*3600 + 2*60 + 3 = 3723 seconds,
                            // stored as "3723000".
                            if (totalTime != null && totalTime.size == 3) {
                                val hours = totalTime[0].toLong()
                                val min = totalTime[1].toLong()
                                val sec = totalTime[2].toLong()
                                // Long arithmetic keeps large hour counts from overflowing Int
                                // before the multiplication by 1000.
                                val value = hours * 3600 + min * 60 + sec
                                model.totalTime = (value * 1000).toString()
                            } else {
                                // Anything else, such as "05:30" or a null time, is stored
                                // unchanged, and null stays null.
                                AppLogger.debug("TAG_SERVICE_FAITH", "onSuccess: getQuranStreaming: Invalid time format")
                                model.totalTime = streamList.totalTime
                            }
                            model.currentAudioPlaying = streamList.isCurrentAudioPlaying
                            itemList.add(model)
                        }
                        val modelService = com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem(aStream?.identifier, itemList)
                        modelStreamingList.add(modelService)
                    }
                    AppLogger.info("getQuranStreamingNew", "_streamingMainFormatedList $modelStreamingList")
                    // The list is published before StreamLoader is launched, and StreamLoader
                    // receives the same list instance that the state now holds.
                    viewModel.getStreamingItemsState().value = modelStreamingList
                    viewModel.viewModelScope.launch(block = StreamLoader(viewModel, result, modelStreamingList))
                }
            }
            is ApiResources.Failure -> {
                if (showLoader) LoadingIndicator.hide()
                // Code "1211" with data present is only logged, and code "1" is only logged. Any
                // other failure, including "1211" without data, shows a snackbar when showError is
                // set.
                if (apiResources.data != null && apiResources.errorState?.errorCode == "1211") {
                    AppLogger.verbose("api", "data source is CACHE msg -> ${apiResources.errorState?.errorMessage}")
                } else {
                    if (apiResources.errorState?.errorCode == "1") {
                        AppLogger.verbose("api", "data source is SafeMode On msg -> ${apiResources.errorState?.errorMessage}")
                    } else if (showError) {
                        // When the error state or its message is null, toString on the nullable
                        // value yields the text "null", which is what the snackbar shows.
                        SnackbarHelper.show(message = apiResources.errorState?.errorMessage.toString())
                    }
                }
                val result = apiResources.data
                val isSuccess = apiResources.errorState?.errorCode != "1211"
                val responseState = ResponseState(apiResources.errorState?.errorCode.toString(), apiResources.errorState?.errorMessage.toString())
                AppLogger.info("getQuranStreamingNew", "result $result isResponseFromApi $isSuccess responseState$responseState")
                AppLogger.info("getQuranStreamingNew", "data size ${result?.stream?.size}")
                // Failure data goes through the same mapping as success data, so a failure that
                // still carries a response updates the list and launches StreamLoader just as a
                // success does.
                if (result != null) {
                    val modelStreamingList = ArrayList<com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem>()
                    result.stream?.forEachIndexed { index, aStream ->
                        val itemList = ArrayList<com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList>()
                        aStream?.streamList?.forEachIndexed { index1, streamList ->
                            val model = com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList()
                            model.id = index1.toString()
                            model.title = streamList.itemName
                            model.streamingFile = streamList.url
                            model.sortOrder = streamList.sortOrder
                            model.deeplinkIdentifier = streamList.category_identifier
                            // "hh:mm:ss" is converted to milliseconds
                            val totalTime = streamList.totalTime?.split(":")
                            if (totalTime != null && totalTime.size == 3) {
                                val hours = totalTime[0].toLong()
                                val min = totalTime[1].toLong()
                                val sec = totalTime[2].toLong()
                                val value = hours * 3600 + min * 60 + sec
                                model.totalTime = (value * 1000).toString()
                            } else {
                                AppLogger.debug("TAG_SERVICE_FAITH", "onSuccess: getQuranStreaming: Invalid time format")
                                model.totalTime = streamList.totalTime
                            }
                            model.currentAudioPlaying = streamList.isCurrentAudioPlaying
                            itemList.add(model)
                        }
                        val modelService = com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem(aStream?.identifier, itemList)
                        modelStreamingList.add(modelService)
                    }
                    AppLogger.info("getQuranStreamingNew", "_streamingMainFormatedList $modelStreamingList")
                    viewModel.getStreamingItemsState().value = modelStreamingList
                    viewModel.viewModelScope.launch(block = StreamLoader(viewModel, result, modelStreamingList))
                }
            }
        }
    }
}
