/*
 * Loads an image from a URL into an ImageView. Each call starts its own AsyncTask, which downloads
 * and decodes the bitmap on a background thread and sets it on the main thread.
 */
package com.torraria.amaravathi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoader {
    Activity activity;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    // downloads the image off the main thread, then shows it
    public void DisplayImage(final String url, final ImageView imageView) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return BitmapFactory.decodeStream(new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network failures and data that decodeStream cannot decode both end as null,
                    // and the view then keeps whatever it showed.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
