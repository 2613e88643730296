package com.galbenia.dallalia.features.main.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.galbenia.dallalia.R
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Once the "audio_circle_edited" savedStateHandle flag is set, refreshes the scheduled
 * audio circles, shows the "updated" toast and clears the flag so it is consumed only once.
 */
internal class MainScreenNavAudioMainCircleEditedEffect(
    private val audioCircleVm: AudioCircleViewModel,
    private val context: Context,
    private val backStackEntry: NavBackStackEntry,
    private val editedAt: State<Long?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null editedAt means no pending edit, so nothing is refreshed and no toast is shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (editedAt.value != null) {
            audioCircleVm.fetchScheduledAudioCircles()
            Toast.makeText(context, context.getString(R.string.audio_circle_updated), Toast.LENGTH_SHORT).show()
            // Clearing the flag makes editedAt null again, so the refresh and toast happen once
            // per edit rather than on every restart of this effect.
            backStackEntry.savedStateHandle["audio_circle_edited"] = null
        }
    }
}
