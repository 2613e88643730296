/*
 * Turns an audio stream response into carousel items for the fragment's current carousel, then may
 * start fetching a stream URL for playback. Each respData entry becomes a CarouselWidgetList, and
 * together these replace the list of the widget at getCarouselIndex. The widget list is then
 * republished, CarouselCache.instance.carousels is rebuilt from every audio widget, and the
 * adapter row is refreshed. If MyWordAudioService is not running and the third-party API config
 * has a usable third entry, a background request asks the view model for the stream URL of either
 * the first item or a resume index taken from AudioPlayIndex.
 */
package com.galbenia.jazzworld.usecase.myworld

import androidx.lifecycle.Observer
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync

class MyWorldFragmentAudioStreamingThirdPartyObeserverAudioStreamResponseClosure(private val fragment: MyWorldFragment) : Observer<AudioStreamResponse?> {

    override fun onChanged(result: AudioStreamResponse?) {

        // A null or empty respData does nothing at all: the widget list, the cache and the stream
        // request are all left untouched.
        if (result?.respData != null && result.respData!=null && result.respData!!.size > 0) {
            val newWidgetResponse=ArrayList<CarouselWidgetList>()
            for (j in result.respData!!.indices) {
                val innerWidget=CarouselWidgetList()
                if (result.respData?.get(j)?.contentId!=null)
                    innerWidget.id=result.respData?.get(j)?.contentId.toString()

                if(result.respData?.get(j)?.contentTitle!=null)
                    innerWidget.title=result.respData?.get(j)?.contentTitle.toString()

                // Null id and title keep the CarouselWidgetList defaults, but a missing stream
                // link is stored as an empty string.
                if(result.respData?.get(j)?.audioStreamLink!=null)
                    innerWidget.streamingFile=result.respData?.get(j)?.audioStreamLink.toString()
                else
                    innerWidget.streamingFile = ""

                // sortOrder is the entry's position in the response as text; for example, the
                // third entry gets "2".
                innerWidget.sortOrder=j.toString()

                if(result.respData?.get(j)?.thumbnailList!=null && Tools.instance.isValidValue(result.respData?.get(j)?.thumbnailList?.square))
                   innerWidget.mainImage=result.respData?.get(j)?.thumbnailList?.mobileHorizontal

                newWidgetResponse.add(innerWidget)
            }

            // The converted list is used only if getCarouselIndex is a valid index into
            // widgetMainResponseList; otherwise it is dropped.
            if (fragment.getCarouselIndex() != -1 && fragment.getMyWorldData()?.data?.widgetMainResponseList!=null && fragment.getCarouselIndex() in fragment.getMyWorldData()?.data?.widgetMainResponseList?.indices!!) {

                //assign list
                fragment.getMyWorldData()?.data?.widgetMainResponseList?.get(fragment.getCarouselIndex())?.carouselWidgetList = newWidgetResponse

                // The list is copied into a new ArrayList and set before the cache rebuild,
                // because that rebuild reads getWidgetList.
                fragment.setWidgetList(ArrayList(fragment.getMyWorldData()?.data?.widgetMainResponseList!!))

                //AUDIO CAROUSEL CACHING
                val carousels = CarouselCache.instance.carousels
                // The cache is rebuilt from scratch on every response, so it only holds items from
                // audio widgets in fragment.getWidgetList().
                carousels.clear()
                val audioWidgets = fragment.getWidgetList()
                if (audioWidgets != null) {
                    // Null widgets are dropped, and the type match ignores case.
                    val audioCarousels =audioWidgets.filterNotNull().filter { it.widgetTypeFormated.equals("specific_widget_for_audio",ignoreCase = true)
                    }
                    for (audioWidget in audioCarousels) {
                        audioWidget.carouselWidgetList?.let { carousels.addAll(it) }
                    }
                }

                //notify the adapter
                fragment.getDataBinding()?.recyclerView?.adapter?.notifyItemChanged(fragment.getCarouselIndex())

                //check if service is not already started
                if (MyWordAudioService.Companion != null) {
                    // The stream request is made only when the audio service is not already
                    // running.
                    if (!com.galbenia.jazzworld.shared.utils.Tools.isServiceRunning(fragment.context!!,MyWordAudioService::class.java)) {

                        //check if third party api is also available then make an api call for audio stream link
                        if (fragment.getAudioApiObject().thirdPartyAPI != null && !fragment.getAudioApiObject().thirdPartyAPI!!.isEmpty()) {
                            // The stream request needs at least three thirdPartyAPI entries; the
                            // one at index 2 supplies both the url and the header value.
                            if (fragment.getAudioApiObject().thirdPartyAPI!!.size > 2 && Tools.instance.isValidValue(fragment.getAudioApiObject().thirdPartyAPI?.get(2)?.url)) {

                                //AUDIO SCENARIO : DEFAULT TO VERY FIRST ITEM, ELSE RESUME INDEX
                                var isZeroIdex = true
                                // The defaults target item 0, using the id of the first converted
                                // item.
                                var currentIndexForAudio = 0
                                var id = fragment.getMyWorldData()?.data?.widgetMainResponseList?.get(fragment.getCarouselIndex())?.carouselWidgetList?.get(0)?.id
                                var isResumeAudioScenario = false

                                //check resume index
                                val resumeIndex = AudioPlayIndex.instance
                                // A resume is used only when the stored index is neither -1 nor 0
                                // and fits the carousel list; for example, index 4 with 3 items
                                // falls back to item 0.
                                if (resumeIndex.index != -1 && resumeIndex.index != 0) {
                                    val audioCarouselList = fragment.getMyWorldData()?.data?.widgetMainResponseList?.get(fragment.getCarouselIndex())?.carouselWidgetList
                                    if (audioCarouselList != null && !audioCarouselList.isEmpty() && audioCarouselList.indices.contains(resumeIndex.index)) {
                                        isZeroIdex = false
                                        currentIndexForAudio = resumeIndex.index
                                        id= fragment.getMyWorldData()?.data
                                            ?.widgetMainResponseList?.get(fragment.getCarouselIndex())
                                            ?.carouselWidgetList?.get(currentIndexForAudio)?.id
                                        isResumeAudioScenario = true
                                    }
                                }

                                // MAKE API CALL FOR STREAM URL
                                doAsync {
                                    // The host activity is read inside the background block; if it
                                    // is not a MyWorldActivity, or the id is null, no request is
                                    // made.
                                    val hostActivity = fragment.activity as? MyWorldActivity
                                    if (id != null && hostActivity != null)
                                        // The three trailing arguments tell the view model which
                                        // item the request is for and whether it is a resume.
                                        fragment.getViewModel()?.requestAudioStreamUrl(hostActivity, id,fragment.getAudioApiObject().thirdPartyAPI?.get(2)?.header?.headerValue,fragment.getAudioApiObject().thirdPartyAPI?.get(2)?.url,isZeroIdex,currentIndexForAudio,isResumeAudioScenario)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
