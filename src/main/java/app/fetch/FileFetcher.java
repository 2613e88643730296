package app.fetch;

import image.gif.SourceUtils;
import image.gif.DataSource;

import app.coil.request.RequestContext;
import actionButtonsRestart.ImageLoader;

import android.webkit.MimeTypeMap;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import okio.K_2;

public final class FileFetcher implements Fetcher {
   private final File file;

   public FileFetcher(File file) {
      super();
      this.file = file;
   }

   @Override
   public Object fetch(Continuation continuation) {
      return new SourceData(SourceUtils.createSource$default(K_2.a_2.d(K_2.b, this.file, false, 1, null), null, null, null, 14, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(this.file)), DataSource.DISK);
   }

   public static final class FileFactory implements Fetcher.FetcherFactory {
      @Override
      public Fetcher create(Object data, RequestContext options, ImageLoader imageLoader) {
         return this.newFetcher((File) data, options, imageLoader);
      }

      public Fetcher newFetcher(File data, RequestContext options, ImageLoader imageLoader) {
         return new FileFetcher(data);
      }
   }
}
