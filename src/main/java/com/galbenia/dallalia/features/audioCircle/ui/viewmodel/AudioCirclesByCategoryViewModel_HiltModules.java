/*
 * Holds two nested classes for AudioCirclesByCategoryViewModel: KeyModule, whose provide always
 * returns true, and BindsModule, whose abstract binds takes that view model and returns it as a
 * ViewModel.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AudioCirclesByCategoryViewModel_HiltModules {
    private AudioCirclesByCategoryViewModel_HiltModules() {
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

        public abstract ViewModel binds(AudioCirclesByCategoryViewModel vm);
    }
}
