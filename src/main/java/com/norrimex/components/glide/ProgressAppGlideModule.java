/*
 * Adds progress reporting to Glide's network loading. registerComponents swaps Glide's URL loader
 * for an OkHttp one whose network interceptor wraps each response body in ProgressResponseBody.
 * Reading that body counts bytes and calls a ProgressDispatcher. The dispatcher looks the URL up
 * in static maps, skips repeats of the same whole percent, and posts changes to the listener on
 * the main thread. Callers register and remove listeners by URL through the two static methods; a
 * finished download removes its own entry.
 */
package com.norrimex.components.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

@GlideModule
public class ProgressAppGlideModule extends AppGlideModule {
  @Override
  public final void registerComponents(final Context context, Glide glide, Registry registry) {
    super.registerComponents(context, glide, registry);
    final OkHttpClient.Builder client = new OkHttpClient.Builder();
    final Interceptor interceptor = chain -> ProgressAppGlideModule.interceptResponse(chain);
    client.addNetworkInterceptor(interceptor);
    // Replacing the GlideUrl-to-InputStream loader routes Glide's URL loads through this client.
    registry.replace(GlideUrl.class, InputStream.class,
            new OkHttpUrlLoader.Factory(client.build()));
  }

  private static Response interceptResponse(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    // Each response gets its own dispatcher and handler, but listener state lives in the static
    // maps that all instances share.
    final ProgressDispatcher progressDispatcher = new ProgressDispatcher();
    Response.Builder builder = response.newBuilder();
    builder.body(new ProgressResponseBody(request.url(), response.body(), progressDispatcher));
    return builder.build();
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
     * Synchronized, as network threads and the main thread share them.
     */
    private static final Map<String, ProgressListener> listeners = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Holds the last whole percent posted for each URL, used to skip repeats.
     */
    private static final Map<String, Long> lastProgress = Collections.synchronizedMap(new WeakHashMap<>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    static void removeListener(String url) {
      listeners.remove(url);
      lastProgress.remove(url);
    }

    static void addListener(String url, ProgressListener progressListener) {
      listeners.put(url, progressListener);
    }

    @Override
    public final void onProgress(final HttpUrl url, final long bytesRead, final long totalBytes) {
      // Listeners are found by the HttpUrl's text form, so the string given at registration must
      // match it.
      String key = url.toString();
      final ProgressListener pListener = listeners.get(key);
      if (pListener == null) return;
      // An unknown (-1) or empty total gives no fraction to report; the load's end unregisters.
      if (totalBytes <= 0) return;
      // Reaching the total removes the entry, but the final update is still posted through the
      // listener fetched above.
      if (totalBytes <= bytesRead) {
        ProgressDispatcher.removeListener(key);
      }

      boolean updated = true;
      // A zero count and the completing read always post; other reads post only when the whole
      // percent changes. For a 1000-byte body, reads reaching 5 and then 9 bytes both give 0%, so
      // only the first posts.
      if (bytesRead != 0 && totalBytes != bytesRead) {
        final Long previous = lastProgress.get(key);

        // Float math, truncated: 999 of 1000 bytes gives 99.
        long percent = (long)(100.0f * bytesRead / totalBytes);
        updated = previous == null || percent != previous;
        if (updated) {
          lastProgress.put(key, percent);
        }
      }


      if (updated) {
        // Reads run on OkHttp threads, and posting moves the callback onto the main looper.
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

  /**
   * Delegates type and length to the wrapped body and reports a running byte count as its source
   * is read.
   */
  static final class ProgressResponseBody extends ResponseBody {

    final HttpUrl url;
    final ResponseBody body;
    final ProgressCallback listener;
    private BufferedSource bufferedSource;

    ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressCallback listener) {
      this.url = url;
      this.body = body;
      this.listener = listener;
    }

    @Override
    public final MediaType contentType() {
      return body.contentType();
    }

    @Override
    public final long contentLength() {
      return body.contentLength();
    }

    @Override
    public final BufferedSource source() {
      // Wrapped once and then reused, so the running count carries across calls to source.
      if (bufferedSource == null) {
        BufferedSource source = body.source();

        bufferedSource = Okio.buffer(new ForwardingSource(source) {
          long totalBytesRead = 0L;

          @Override
          public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            // Can be -1 when the length is unknown; the dispatcher ignores such totals.
            long fullLength = body.contentLength();
            if (bytesRead == -1) { // this source is exhausted
              // At end of stream the count is set to the full length, so the last callback reports
              // completion; with an unknown length that value is -1.
              totalBytesRead = fullLength;
            } else {
              totalBytesRead += bytesRead;
            }
            // Fires on every read, including the final end-of-stream read.
            listener.onProgress(url, totalBytesRead, fullLength);
            return bytesRead;
          }
        });
      }
      return bufferedSource;
    }
  }

  interface ProgressCallback {
    void onProgress(HttpUrl url, long bytesRead, long totalBytes);
  }
}
