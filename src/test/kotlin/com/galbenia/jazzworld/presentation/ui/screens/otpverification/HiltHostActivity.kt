package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Test host in the form Hilt gives an `@AndroidEntryPoint` activity (as Hilt_MainActivity): its
 * component comes from the application's Hilt component (ApplicationClass), so hiltViewModel() in
 * a screen set on it resolves through the app's own activity and view-model components.
 */
class HiltHostActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val manager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = manager

    override fun generatedComponent(): Any = manager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = manager.savedStateHandleHolder
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
