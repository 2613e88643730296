package com.galbenia.jazzworld.presentation.ui.main;

/** Injector the activity component implements for {@link MainActivity}, as Hilt generates it. */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
