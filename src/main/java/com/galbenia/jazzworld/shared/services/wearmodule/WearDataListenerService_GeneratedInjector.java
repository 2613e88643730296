package com.galbenia.jazzworld.shared.services.wearmodule;

/** Injector the service component implements for {@link WearDataListenerService}, as Hilt generates it. */
public interface WearDataListenerService_GeneratedInjector {
  void injectWearDataListenerService(WearDataListenerService wearDataListenerService);
}
