/*
 * Loads bitmaps from the app's assets by path and caches them in memory through soft references.
 * load answers from the cache at once, or queues a request and makes sure one worker thread is
 * running. The worker drains the queue through nextRequest, decodes each asset, caches the bitmap
 * and posts the callback through a Handler. workerTaking, guarded by the pendingRequests lock, is
 * the state load and nextRequest share so that every queued request is taken by some worker.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
   private static final String TAG = ImageLoader.class.getName();
   /**
    * Shared by load and the worker thread; MemoryBitmapCache synchronizes each call.
    */
   final ImageLoader.BitmapCache cache;
   /**
    * Held weakly: once the context is collected, the worker drops requests without calling back.
    */
   private WeakReference<Context> contextRef = null;
   private final ImageLoader.LoaderRunnable loaderRunnable = new ImageLoader.LoaderRunnable();
   private Thread loaderThread = new Thread(loaderRunnable);
   /**
    * new Handler() binds to the Looper of the constructing thread, so create must run on a thread
    * that has one, and callbacks run on that thread.
    */
   private final Handler mainHandler = new Handler();
   private final ArrayList<ImageLoader.LoadRequest> pendingRequests;
   /** Whether a worker is still taking requests; guarded by pendingRequests. */
   private boolean workerTaking = false;

   private ImageLoader(ImageLoader.BitmapCache cache, Context context) {
      this.cache = cache;
      this.pendingRequests = new ArrayList<>();
      this.contextRef = new WeakReference<>(context);
   }

   public static ImageLoader create(Context context) {
      return new ImageLoader(new ImageLoader.MemoryBitmapCache(), context);
   }

   // Returns the cached drawable, or queues an asset load and returns null.
   public final BitmapDrawable load(String url, ImageLoader.LoadCallback callback) {
      // A soft reference may have been cleared, so get can return null even when contains is true.
      // In that case the path is queued for a fresh load.
      if(this.cache.contains(url)) {
         Bitmap cached = this.cache.get(url);
         if(cached != null) {
            return new BitmapDrawable(cached);
         }
      }

      // The callback may be null; the loaded bitmap then only goes into the cache.
      ImageLoader.LoadRequest request = new ImageLoader.LoadRequest(url, callback);
      synchronized(this.pendingRequests) {
         this.pendingRequests.add(request);
         // A Thread can start only once, so a finished worker is replaced. A worker still taking
         // requests is left to drain the list; one that has found it empty takes no more.
         if(!this.workerTaking) {
            this.workerTaking = true;
            if(this.loaderThread.getState() != Thread.State.NEW) {
               this.loaderThread = new Thread(this.loaderRunnable);
            }
            this.loaderThread.start();
         }
      }

      // Null means the result comes later through the callback. If loading fails, the callback is
      // never called.
      return null;
   }

   /**
    * Takes the next request, or returns null and marks the worker done when there is none, under
    * the same lock as load(), so a request added meanwhile always gets a worker.
    */
   private ImageLoader.LoadRequest nextRequest() {
      synchronized(this.pendingRequests) {
         if(this.pendingRequests.isEmpty()) {
            this.workerTaking = false;
            return null;
         }
         return this.pendingRequests.remove(0);
      }
   }

   /**
    * Soft references let the garbage collector reclaim bitmaps under memory pressure. The map
    * entries stay, so contains remains true for a cleared bitmap.
    */
   protected static final class MemoryBitmapCache implements ImageLoader.BitmapCache {
      private final HashMap<String, SoftReference<Bitmap>> entries;

      public MemoryBitmapCache() {
         this.entries = new HashMap<>();
      }

      @Override
      public final synchronized boolean contains(String key) {
         return this.entries.containsKey(key);
      }

      @Override
      public final synchronized Bitmap get(String key) {
         // For a key never put, entries.get returns null and this throws NullPointerException, so
         // callers check contains first.
         return this.entries.get(key).get();
      }

      @Override
      public final synchronized void put(String key, Bitmap bitmap) {
         this.entries.put(key, new SoftReference<>(bitmap));
      }
   }

   protected interface BitmapCache {
      boolean contains(String key);

      Bitmap get(String key);

      void put(String key, Bitmap bitmap);
   }

   public interface LoadCallback {
      void onBitmapLoaded(BitmapDrawable drawable);
   }

   /**
    * url is opened as an asset path through AssetManager.
    */
   final class LoadRequest {
      final ImageLoader.LoadCallback callback;
      final String url;

      public LoadRequest(String url, ImageLoader.LoadCallback callback) {
         this.url = url;
         this.callback = callback;
      }
   }

   // Loads queued asset images in the background and delivers them on the main thread.
   final class LoaderRunnable implements Runnable {
      private LoaderRunnable() {
      }

      @Override
      public final void run() {
         // The one LoaderRunnable is shared by every thread created for it, so this lock makes a
         // replacement thread wait until the previous one leaves the loop.
         synchronized(this) {
            while(true) {
               final ImageLoader.LoadRequest request = ImageLoader.this.nextRequest();
               if(request == null) {
                  break;
               }

               // A path already cached, for example one queued twice, skips decoding. The posted
               // task reads the cache again and calls nothing if the bitmap was cleared in
               // between.
               if(ImageLoader.this.cache.contains(request.url) && ImageLoader.this.cache.get(request.url) != null) {
                  ImageLoader.this.mainHandler.post(new Runnable() {
                     @Override
                     public final void run() {
                        if(request.callback != null) {
                           Bitmap bitmap = ImageLoader.this.cache.get(request.url);
                           if(bitmap != null) {
                              request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                           }
                        }
                     }
                  });
                  continue;
               }

               Context context = null;
               if(ImageLoader.this.contextRef != null) {
                  context = ImageLoader.this.contextRef.get();
               }

               // With no context, the request is dropped without a callback.
               if(context != null) {
                  try {
                     InputStream stream = context.getResources().getAssets().open(request.url);
                     try {
                        // A null decode result leaves the cache unchanged and calls nothing back.
                        Bitmap bitmap = BitmapUtils.decode(stream);
                        if(bitmap != null) {
                           ImageLoader.this.cache.put(request.url, bitmap);
                           // The drawable is built on the worker, while the callback runs on the
                           // Handler's thread.
                           final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                           ImageLoader.this.mainHandler.post(new Runnable() {
                              @Override
                              public final void run() {
                                 if(request.callback != null) {
                                    request.callback.onBitmapLoaded(drawable);
                                 }
                              }
                           });
                        }
                     } finally {
                        // Closing in finally releases the stream even if decoding throws. An
                        // IOException from open or close is swallowed, so a missing asset gives no
                        // callback.
                        stream.close();
                     }
                  } catch (IOException ignored) {
                  }
               }
            }
         }
      }
   }
}
