package com.galbenia.dallalia;

/** Injector the activity component implements for {@link DallaLiaActivity}, as Hilt generates it. */
public interface DallaLiaActivity_GeneratedInjector {
  void injectDallaLiaActivity(DallaLiaActivity dallaLiaActivity);
}
