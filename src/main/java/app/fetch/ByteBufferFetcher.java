package app.fetch;

import image.gif.SourceUtils;
import image.gif.DataSource;

import app.coil.request.RequestContext;
import actionButtonsRestart.ImageLoader;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import okio.Buffer;

public final class ByteBufferFetcher implements Fetcher {
   private final ByteBuffer buffer;
   private final RequestContext options;

   public ByteBufferFetcher(ByteBuffer buffer, RequestContext options) {
      super();
      this.buffer = buffer;
      this.options = options;
   }

   @Override
   public Object fetch(Continuation continuation) {
      Buffer source;
      try {
         source = new Buffer();
         source.write(this.buffer);
      } finally {
         this.buffer.position(0);
      }

      return new SourceData(SourceUtils.createSource(source, this.options.getContext()), null, DataSource.MEMORY);
   }

   public static final class ByteBufferFactory implements Fetcher.FetcherFactory {
      @Override
      public Fetcher create(Object data, RequestContext options, ImageLoader imageLoader) {
         return this.newFetcher((ByteBuffer) data, options, imageLoader);
      }

      public Fetcher newFetcher(ByteBuffer data, RequestContext options, ImageLoader imageLoader) {
         return new ByteBufferFetcher(data, options);
      }
   }

}
