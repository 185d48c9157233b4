package com.norrimex.components.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.h;
import com.bumptech.glide.load.c.g_2;

import f.c_2;
import f.e_2;
import f.i;
import f.m;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.t;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;

/**
 * Glide module that loads image streams through an OkHttp client. Its interceptor wraps each
 * response body to report download progress by URL.
 */
public class ProgressAppGlideModule extends com.bumptech.glide.c.a_2 {
  @Override
  public final void a(final Context context, com.bumptech.glide.c_2 glide, h registry) {
    super.a(context, glide, registry);
    final x.a_2 client = new x.a_2();
    final u interceptor = chain -> ProgressAppGlideModule.interceptResponse(chain);
    if (interceptor == null) {
      throw new IllegalArgumentException("interceptor == null");
    }
    {
      client.f.add(interceptor);
    }
    // Image streams for this model type are then fetched through the intercepted client.
    registry.b(g_2.class, InputStream.class,
            new com.bumptech.glide.integration.okhttp3.b_2.a_2(client.a()));
  }

  private static ac interceptResponse(u.a_2 chain) throws IOException {
    aa request = chain.a();
    ac response = chain.a(request);
    // A new dispatcher for each response. Listeners and progress live in static maps, so every
    // instance sees the same state.
    final ProgressDispatcher progressDispatcher = new ProgressDispatcher();
    ac.a_2 build = response.b();
    // The body is replaced by a wrapper that reports bytes read while the image streams in.
    build.g = new ProgressResponseBody(request.a, response.g, progressDispatcher);
    return build.a();
  }

  public static void removeProgressListener(final String url) {
    ProgressDispatcher.removeListener(url);
  }

  public static void addProgressListener(final String url, ProgressListener progressListener) {
    ProgressDispatcher.addListener(url, progressListener);
  }

  /**
   * Static registries of ProgressListeners and their last reported progress, keyed by URL.
   */
  static final class ProgressDispatcher implements ProgressCallback {
    /**
     * Weak keys: an entry can vanish once nothing else holds that URL string, so callers must
     * remove listeners themselves.
     */
    private static final WeakHashMap<String, ProgressListener> listeners = new WeakHashMap<>();
    private static final WeakHashMap<String, Long> lastProgress = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    static void removeListener(String url) {
      listeners.remove(url);
      lastProgress.remove(url);
    }

    static void addListener(String url, ProgressListener progressListener) {
      listeners.put(url, progressListener);
    }

    @Override
    public final void onProgress(final t url, final long bytesRead, final long totalBytes) {
      String key = url.toString();
      final ProgressListener pListener = listeners.get(key);
      if (pListener == null) return;
      // At or past the total, the listener is unregistered, but the final update below is still
      // posted.
      if (totalBytes <= bytesRead) {
        ProgressDispatcher.removeListener(key);
      }

      boolean updated = true;
      // Zero bytes and completion always post. In between, only a change in whole percent posts.
      // For example, 512 of 2048 is 25, and a later 530 is still 25 and is skipped.
      if (bytesRead != 0 && totalBytes != bytesRead) {
        final Long previous = lastProgress.get(key);

        long percent = (long)(100.0f * bytesRead / totalBytes / 1.0f);
        updated = previous == null || percent != previous;
        if (updated) {
          lastProgress.put(key, percent);
        }
      }


      if (updated) {
        // Posted to the main looper so that listeners can update views.
        handler.post(new Runnable() {
          @Override
          public void run() {
            pListener.onProgress(bytesRead, totalBytes);
          }
        });
      }
    }
  }

  public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes);
  }

  static final class ProgressResponseBody extends ad {

    final t url;
    final ad body;
    final ProgressCallback listener;
    private e_2 bufferedSource;

    ProgressResponseBody(t url, ad body, ProgressCallback listener) {
      this.url = url;
      this.body = body;
      this.listener = listener;
    }

    @Override
    public final v contentType() {
      return body.contentType();
    }

    @Override
    public final long contentLength() {
      return body.contentLength();
    }

    @Override
    public final e_2 source() {
      // Wrapped once and cached, so repeated source() calls share one byte count.
      if (bufferedSource == null) {
        e_2 source = body.source();

        bufferedSource = m.a(new i(source) {
          long totalBytesRead = 0L;

          @Override
          public long read(c_2 sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = body.contentLength();
            if (bytesRead == -1) { // this source is exhausted
              // Setting the count to the full length makes the last callback report completion.
              totalBytesRead = fullLength;
            } else {
              totalBytesRead += bytesRead;
            }
            // Reported on every read, including the final -1 read.
            listener.onProgress(url, totalBytesRead, fullLength);
            return bytesRead;
          }
        });
      }
      return bufferedSource;
    }
  }

  interface ProgressCallback {
    void onProgress(t url, long bytesRead, long totalBytes);
  }
}
