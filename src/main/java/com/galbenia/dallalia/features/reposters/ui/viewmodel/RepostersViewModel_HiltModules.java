/*
 * Groups two Hilt module shapes for RepostersViewModel. KeyModule.provide() always returns true,
 * and BindsModule declares the view model under the ViewModel type.
 */
package com.galbenia.dallalia.features.reposters.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RepostersViewModel_HiltModules {
	private RepostersViewModel_HiltModules() {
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

		public abstract ViewModel binds(RepostersViewModel vm);
	}
}
