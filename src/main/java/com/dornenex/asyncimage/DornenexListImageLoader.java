/*
 * DisplayImage records the URL each ImageView asked for last, then shows a cached bitmap at once
 * or sets the placeholder and queues a download. Downloads run on a pool of three threads. A
 * finished bitmap is cached, then posted to the main thread, where it is set only if the view
 * still maps to that URL. A failed load is logged, and the view keeps its placeholder.
 */
package com.dornenex.asyncimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images off the main thread and keeps them. A recycled cell's ImageView shows the image of the URL it
 * asked for last.
 */
public class DornenexListImageLoader
{
    Map<String,Bitmap>    mCache     = Collections.synchronizedMap(new HashMap<String,Bitmap>());
    /**
     * Weak keys let an ImageView that is no longer used elsewhere be collected along with its
     * entry.
     */
    Map<ImageView,String> mImageUrls = Collections.synchronizedMap(new WeakHashMap<ImageView,String>());
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    ExecutorService       mExecutor  = Executors.newFixedThreadPool(3);
    Handler               mHandler   = null;

    public DornenexListImageLoader(Context context)
    {
        // Every ImageView change from a download goes through this handler on the main looper.
        mHandler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String _url, final ImageView _imageView, int _placeholderResId)
    {
        // Recorded before the cache check, so even a cache hit overrides a download still pending
        // for an older URL of this view.
        mImageUrls.put(_imageView, _url);
        Bitmap bitmap = mCache.get(_url);
        if(bitmap != null)
        {
            _imageView.setImageBitmap(bitmap);
            return;
        }
        _imageView.setImageResource(_placeholderResId);
        mExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on a pool thread; the network call never blocks the main thread.
                final Bitmap loaded = LoadBitmap(_url);
                if(loaded == null)
                {
                    return;
                }
                // Cached before posting, so a later request for this URL hits the cache even if
                // this view has moved on.
                mCache.put(_url, loaded);
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // For example, a recycled cell asks for A and then B; when A finishes, the
                        // map says B, so A is not set and B's bitmap arrives later.
                        if(_url.equals(mImageUrls.get(_imageView)))
                        {
                            _imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    Bitmap LoadBitmap(String _url)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection)new URL(_url).openConnection();
            // Connecting and reading may each take up to 30 s before the call throws.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream is = connection.getInputStream();
            try
            {
                // decodeStream returns null for data it cannot decode; that null goes back to the
                // pool thread, so nothing is cached or set.
                return BitmapFactory.decodeStream(is);
            }
            finally
            {
                // Runs after a decode or a decode exception, closing the stream and releasing the
                // connection either way.
                is.close();
                connection.disconnect();
            }
        }
        catch (Exception e)
        {
            // Every failure, from a bad URL to a timeout, ends here with null.
            Log.d("Kestrel image", "LoadBitmap failed :" + _url + " " + e);
            return null;
        }
    }
}
