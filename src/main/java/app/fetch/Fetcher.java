package app.fetch;

import app.coil.request.RequestContext;
import actionButtonsRestart.ImageLoader;

import kotlin.coroutines.Continuation;

public interface Fetcher {
   Object fetch(Continuation continuation);

   public interface FetcherFactory {
      Fetcher create(Object data, RequestContext options, ImageLoader imageLoader);
   }
}
