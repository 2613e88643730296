package com.galbenia.jazzworld.usecase.myworld

import androidx.lifecycle.Observer
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.utils.Tools
import cache.CacheManager

/**
 * Puts the fetched link on cached item 0, whatever AudioPlayIndex holds.
 */
class FirstItemStreamUrlObserver : Observer<AudioStreamURLFetchResponse?> {

    override fun onChanged(zeroIndexObject: AudioStreamURLFetchResponse?) {

        // An invalid link or an empty cache leaves item 0 unchanged.
        if (zeroIndexObject!=null && Tools.instance.isValidValue(zeroIndexObject.respData?.audioStreamLink) && CacheManager.carouselItems!=null && CacheManager.carouselItems.size>0)
            CacheManager.carouselItems[0].streamingFile=zeroIndexObject.respData?.audioStreamLink
    }

}
