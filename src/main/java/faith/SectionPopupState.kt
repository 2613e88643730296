package faith

import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem

/** The streaming popup: the stream group shown and the track chosen in it (null: none yet). */
data class SectionPopupState(
    val selectedStreamingItem: StreamingFormatedListItem? = null,
    val currentAudio: StreamingAudioState? = null
)
