package app.fetch;

import thumbOffset.BitmapConverter;
import thumbOffset.ConfigurationHelper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.coil.request.RequestContext;
import actionButtonsRestart.ImageLoader;

import image.gif.DataSource;

import kotlin.coroutines.Continuation;

public final class DrawableFetcher implements Fetcher {
   private final Drawable drawable;
   private final RequestContext options;

   public DrawableFetcher(Drawable drawable, RequestContext options) {
      super();
      this.drawable = drawable;
      this.options = options;
   }

   @Override
   public Object fetch(Continuation continuation) {
      boolean hasNinePatch = ConfigurationHelper.needsRasterizing(this.drawable);
      Drawable newDrawable;
      if (hasNinePatch) {
         Bitmap bitmap = BitmapConverter.INSTANCE.convert(this.drawable, this.options.getConfig(), this.options.getSize(), this.options.getScale(), this.options.getAllowInexactSize());
         Resources resources = this.options.getContext().getResources();
         newDrawable = new BitmapDrawable(resources, bitmap);
      } else {
         newDrawable = this.drawable;
      }

      DataSource dataSource = DataSource.MEMORY;
      return new DrawableResult(newDrawable, hasNinePatch, dataSource);
   }

   public static final class DrawableFactory implements Fetcher.FetcherFactory {
      @Override
      public Fetcher create(Object data, RequestContext options, ImageLoader imageLoader) {
         return this.newFetcher((Drawable) data, options, imageLoader);
      }

      public Fetcher newFetcher(Drawable data, RequestContext options, ImageLoader imageLoader) {
         return new DrawableFetcher(data, options);
      }
   }
}
