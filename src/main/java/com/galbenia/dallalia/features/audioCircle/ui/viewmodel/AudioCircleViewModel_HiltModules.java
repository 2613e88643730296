/*
 * Holds two nested classes for AudioCircleViewModel: KeyModule, whose provide always returns true,
 * and BindsModule, whose abstract binds takes the view model and returns it typed as ViewModel.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AudioCircleViewModel_HiltModules {
    private AudioCircleViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(AudioCircleViewModel vm);
    }
}
