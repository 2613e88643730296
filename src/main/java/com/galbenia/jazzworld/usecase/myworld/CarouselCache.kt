package com.galbenia.jazzworld.usecase.myworld

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * The items of My World's audio carousels, rebuilt by the screen on every response; the audio
 * service plays the item at AudioPlayIndex.index, kept in memory while the process lives.
 */
object CarouselCache {

    @JvmStatic
    val instance: CarouselCache
        get() = this

    val items: MutableList<CarouselWidgetList> = ArrayList()

    /** The same list, as the screen fills it. */
    val carousels: MutableList<CarouselWidgetList>
        get() = items

    /** What the media session shows for [item]: its id, title, description and image. */
    fun toMediaDescription(context: Context, item: CarouselWidgetList): MediaDescriptionCompat {
        val extras = Bundle()
        extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
        extras.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.description)
        val builder = MediaDescriptionCompat.Builder()
            .setMediaId(item.id)
            .setTitle(item.title)
            .setDescription(item.description)
            .setExtras(extras)
        if (!item.mainImage.isNullOrEmpty()) builder.setIconUri(Uri.parse(item.mainImage))
        return builder.build()
    }
}
