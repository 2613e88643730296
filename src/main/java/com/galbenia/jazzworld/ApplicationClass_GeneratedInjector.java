package com.galbenia.jazzworld;

/** Injector the singleton component implements for {@link ApplicationClass}, as Hilt generates it. */
public interface ApplicationClass_GeneratedInjector {
  void injectApplicationClass(ApplicationClass applicationClass);
}
