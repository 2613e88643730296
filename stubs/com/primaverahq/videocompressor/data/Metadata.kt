/* Stand-in (see VideoCompressor.kt): the source video's size and bitrate. */
package com.primaverahq.videocompressor.data

data class Metadata(val actualWidth: Int, val actualHeight: Int, val bitrate: Int)
