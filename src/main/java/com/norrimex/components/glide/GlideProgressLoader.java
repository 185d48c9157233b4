package com.norrimex.components.glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.e.e_2;
import com.bumptech.glide.e.f_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.d.c.c_2;

public final class GlideProgressLoader {
  private ImageView imageView;
  ProgressBar progressBar;

  public GlideProgressLoader(ImageView imageView, ProgressBar progressBar) {
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  public final void load(final String url, f_2 requestOptions) {
    // A null url or null options does nothing, and the progress bar is left as it was.
    if (url == null || requestOptions == null) return;
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    final ProgressAppGlideModule.ProgressListener listener = new ProgressAppGlideModule.ProgressListener() {
      @Override
      public void onProgress(long bytesRead, long expectedLength) {
        if (progressBar != null) {
          // For example, 300 of 1200 bytes gives 25.
          progressBar.setProgress((int)(bytesRead * 100 / expectedLength));
        }
      }
    };
    // Registered before the request starts, so the first progress callback finds the listener.
    ProgressAppGlideModule.addProgressListener(url, listener);
    i builder = com.bumptech.glide.c_2.b(imageView.getContext())
            .a(url)
            .a(c_2.b())
            .a(requestOptions.c());

    e_2 requestListener = new e_2<Drawable>() {
      @Override
      public boolean a() {
        // Both outcomes unregister the listener and swap the bar for the image. Returning false
        // leaves the target update to Glide.
        ProgressAppGlideModule.removeProgressListener(url);
        if (progressBar != null && imageView != null) {
          progressBar.setVisibility(View.GONE);
          imageView.setVisibility(View.VISIBLE);
        }
        return false;
      }

      @Override
      public boolean b() {
        ProgressAppGlideModule.removeProgressListener(url);
        if (progressBar != null && imageView != null) {
          progressBar.setVisibility(View.GONE);
          imageView.setVisibility(View.VISIBLE);
        }
        return false;
      }
    };
    builder.b = null;
    builder.a(requestListener).a(imageView);
  }
}
