package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Observes the lifecycle of [lifecycleOwner] while this composable is in the composition.
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Keyed on the owner, so a different owner removes the effect for the old one and registers
    // the observer on the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { source, event ->
            onEvent(source, event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The value returned here is what Compose runs when this composable leaves the composition
        // or the owner key changes.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
