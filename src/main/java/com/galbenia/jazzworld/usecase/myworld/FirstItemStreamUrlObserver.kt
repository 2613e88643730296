/*
 * Copies a fetched stream link into the first CarouselCache.items entry, but only when the
 * response is non-null, the link passes isValidValue, and the list is non-empty.
 */
package com.galbenia.jazzworld.usecase.myworld

import androidx.lifecycle.Observer
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.utils.Tools

class FirstItemStreamUrlObserver : Observer<AudioStreamURLFetchResponse?> {

    override fun onChanged(zeroIndexObject: AudioStreamURLFetchResponse?) {

        if (zeroIndexObject!=null && Tools.instance.isValidValue(zeroIndexObject.respData?.audioStreamLink) && CarouselCache.items!=null && CarouselCache.items.size>0)
            CarouselCache.items[0].streamingFile=zeroIndexObject.respData?.audioStreamLink
    }

}
