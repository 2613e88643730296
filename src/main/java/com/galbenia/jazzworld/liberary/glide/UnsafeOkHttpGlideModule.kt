package com.galbenia.jazzworld.liberary.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module that GlideImageHttpsUrl extends. Its callers use none of its members.
 */
open class UnsafeOkHttpGlideModule : AppGlideModule()
