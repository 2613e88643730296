/*
 * Writes a fetched stream link into the CarouselCache.items entry at
 * AudioPlayIndex.instance.index.
 */
package com.galbenia.jazzworld.usecase.myworld

import androidx.lifecycle.Observer
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.utils.Tools

class CurrentItemStreamUrlObserver : Observer<AudioStreamURLFetchResponse?> {

    override fun onChanged(zeroIndexObject: AudioStreamURLFetchResponse?) {

        // Nothing is written unless the response is non-null, its link passes isValidValue, and
        // the index lies within 0 until items.size; for example, index 3 with 3 items is skipped.
        if (zeroIndexObject!=null && Tools.instance.isValidValue(zeroIndexObject.respData?.audioStreamLink)
            && CarouselCache.items!=null
            && CarouselCache.items.size>0
            && AudioPlayIndex.instance.index!=-1
            &&  AudioPlayIndex.instance.index>=0
            &&  AudioPlayIndex.instance.index<CarouselCache.items.size)
            CarouselCache.items[AudioPlayIndex.instance.index].streamingFile=zeroIndexObject.respData?.audioStreamLink
    }

}
