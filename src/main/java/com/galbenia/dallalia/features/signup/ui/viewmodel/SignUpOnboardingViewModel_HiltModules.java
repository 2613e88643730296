/*
 * Holds the Hilt module shapes for SignUpOnboardingViewModel. KeyModule.provide() always returns
 * true, and BindsModule declares the view model under the ViewModel type.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SignUpOnboardingViewModel_HiltModules {
	private SignUpOnboardingViewModel_HiltModules() {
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

		public abstract ViewModel binds(SignUpOnboardingViewModel vm);
	}
}
