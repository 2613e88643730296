package com.galbenia.jazzworld.data.appmodels.sos.response

import kotlinx.serialization.Serializable

/**
 * One entry of the SOS page's banner images. No caller reads a field of it, so it carries none;
 * the list only keeps the entries' count.
 */
@Serializable
class BannerImage
