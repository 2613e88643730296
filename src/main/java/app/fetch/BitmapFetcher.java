package app.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.coil.request.RequestContext;
import actionButtonsRestart.ImageLoader;

import image.gif.DataSource;

import kotlin.coroutines.Continuation;

public final class BitmapFetcher implements Fetcher {
   private final Bitmap bitmap;
   private final RequestContext options;

   public BitmapFetcher(Bitmap bitmap, RequestContext options) {
      super();
      this.bitmap = bitmap;
      this.options = options;
   }

   @Override
   public Object fetch(Continuation continuation) {
      Bitmap source = this.bitmap;
      Resources resources = this.options.getContext().getResources();
      BitmapDrawable drawable = new BitmapDrawable(resources, source);
      DataSource dataSource = DataSource.MEMORY;
      return new DrawableResult(drawable, false, dataSource);
   }

   public static final class BitmapFactory implements Fetcher.FetcherFactory {
      @Override
      public Fetcher create(Object data, RequestContext options, ImageLoader imageLoader) {
         return this.newFetcher((Bitmap) data, options, imageLoader);
      }

      public Fetcher newFetcher(Bitmap data, RequestContext options, ImageLoader imageLoader) {
         return new BitmapFetcher(data, options);
      }
   }

}
