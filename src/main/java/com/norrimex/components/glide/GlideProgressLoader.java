/*
 * Loads an image URL into an ImageView with Glide while a ProgressBar shows download percent. load
 * registers a per-URL progress listener with ProgressAppGlideModule before the request starts. The
 * failure callback and the success callback both unregister it and swap the bar for the image.
 * Both return false, which leaves Glide to set the image or error drawable itself.
 */
package com.norrimex.components.glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public final class GlideProgressLoader {
  private ImageView imageView;
  ProgressBar progressBar;

  public GlideProgressLoader(ImageView imageView, ProgressBar progressBar) {
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  public final void load(final String url, RequestOptions requestOptions) {
    // A null URL or null options make load return at once, before the bar is shown.
    if (url == null || requestOptions == null) return;
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    final ProgressAppGlideModule.ProgressListener listener = new ProgressAppGlideModule.ProgressListener() {
      @Override
      public void onProgress(long bytesRead, long expectedLength) {
        if (progressBar != null) {
          // Example: 2500 of 10000 bytes sets 25. The dispatcher only calls this with a positive
          // total, so the division never has a zero divisor.
          progressBar.setProgress((int)(bytesRead * 100 / expectedLength));
        }
      }
    };
    // Registered before the request starts, so the first network reads find it. The dispatcher
    // looks it up by the request URL's text form.
    ProgressAppGlideModule.addProgressListener(url, listener);
    RequestBuilder<Drawable> builder = Glide.with(imageView.getContext())
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions);

    RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ProgressAppGlideModule.removeProgressListener(url);
        // Visibility changes only when both views were supplied.
        if (progressBar != null && imageView != null) {
          progressBar.setVisibility(View.GONE);
          imageView.setVisibility(View.VISIBLE);
        }
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ProgressAppGlideModule.removeProgressListener(url);
        if (progressBar != null && imageView != null) {
          progressBar.setVisibility(View.GONE);
          imageView.setVisibility(View.VISIBLE);
        }
        return false;
      }
    };
    builder.listener(requestListener).into(imageView);
  }
}
