package com.galbenia.jazzworld.shared.services.downloadservice;

/** Injector the service component implements for {@link DownloadService}, as Hilt generates it. */
public interface DownloadService_GeneratedInjector {
  void injectDownloadService(DownloadService downloadService);
}
