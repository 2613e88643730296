/*
 * Pairs the item currently streaming with its audio details; both start null.
 */
package faith

import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem

data class FaithPopupsAudios(
    val currentStreamingItem: StreamingFormatedListItem? = null,
    val audioDetails: AudioStreamingDetail? = null
)
