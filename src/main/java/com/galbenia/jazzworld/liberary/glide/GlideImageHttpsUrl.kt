/*
 * Loads remote images into an `ImageView` through Glide, using the context, URL, target view and
 * placeholder resource given to the constructor. `loadImage` and `loadImageWithoutPlaceholder`
 * treat any URL containing "null." (in any case) as missing. `justLoadImageForSymeBex` is
 * separate: it decodes a `Uri` as a `PictureDrawable`, shows it, then notifies a listener. The
 * class extends `UnsafeOkHttpGlideModule`.
 */
package com.galbenia.jazzworld.liberary.glide

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GlideImageHttpsUrl(
    private val mContext: Context,
    private val imageUrl: String,
    private val imageView: ImageView,
    private val placeholder: Int
): UnsafeOkHttpGlideModule() {

    /**
     * Callback fired only after a picture has been set on the view; it is not fired when a load
     * fails.
     */
    interface symeBexListener {
        fun onCallBack()
    }


    /**
     * Ignores the constructor fields and uses only its own arguments. `activity` must be non-null
     * or `!!` throws before any request starts, while a null `imageView` just skips display.
     */
    fun justLoadImageForSymeBex(activity: Activity?,pictureUri: Uri?,
                                           imageView: ImageView?, listener: symeBexListener) {

        Glide.with(activity!!)
            .`as`(PictureDrawable::class.java)
            .load(pictureUri)
            .into(object: CustomTarget<PictureDrawable>() {
                override fun onResourceReady(resource: PictureDrawable,
                                             transition: Transition<in PictureDrawable>?) {
                    // The view is made visible only here, so a failed load leaves its visibility
                    // unchanged.
                    imageView?.setImageDrawable(resource)
                    imageView?.visibility = View.VISIBLE
                    listener.onCallBack()
                }

                // Left empty, so the drawable already set is kept when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {


                }
            })

    }

    fun loadImage() {
        // For a URL such as "a/null.png", the empty-string branch runs instead, with the same
        // placeholder.
        if (!imageUrl.contains("null.", true)) {
            (Glide.with(mContext)
                .load(imageUrl)
                .placeholder(placeholder) as RequestBuilder<*>)
                .into(imageView!!)
        } else {
            (Glide.with(mContext)
                .load("")
                .placeholder(placeholder) as RequestBuilder<*>)
                .into(imageView!!)
        }

    }

    fun loadImageWithoutPlaceholder() {

        // If the URL contains "null." nothing is requested and the view keeps whatever it showed.
        if (!imageUrl.contains("null.", true)) {
            Glide.with(mContext)
            .load(imageUrl)
                .into(imageView!!)
        }

    }
}
