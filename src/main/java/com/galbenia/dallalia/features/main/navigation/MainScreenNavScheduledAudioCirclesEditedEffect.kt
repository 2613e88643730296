package com.galbenia.dallalia.features.main.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that reacts to the audio_circle_edited result in this entry's saved state, exposed
 * through editedAt.
 */
internal class MainScreenNavScheduledAudioCirclesEditedEffect(
    private val audioCircleVm: AudioCircleViewModel,
    private val context: Context,
    private val backStackEntry: NavBackStackEntry,
    private val editedAt: State<Long?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null value means no edit is pending, so nothing is fetched.
        if (editedAt.value != null) {
            audioCircleVm.fetchScheduledAudioCircles()
            Toast.makeText(context, context.getString(AppResources.string.audio_circle_updated), Toast.LENGTH_SHORT).show()
            // Setting the key back to null makes a later run skip the refetch and the toast until
            // a new edit time is stored.
            backStackEntry.savedStateHandle["audio_circle_edited"] = null
        }
    }
}
