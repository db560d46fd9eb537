/*
 * Decodes one thumbnail off the main thread from the URI passed to execute, using the adapter's
 * ContentResolver. On the main thread it caches any bitmap in RSSCursorAdapter's shared
 * soft-reference map. It updates the ImageView only if the view still exists and is still tagged
 * with this task, so a recycled row never shows another item's image.
 */
package com.mivorio.app.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask
{
	/**
	 * A weak reference so a pending task does not keep a discarded row view alive.
	 */
	private final WeakReference imageViewRef;
	final RSSCursorAdapter adapter;
	private Uri uri;

	public ThumbnailLoadTask(RSSCursorAdapter adapter, ImageView imageView)
	{
		super();
		this.adapter = adapter;
		this.imageViewRef = new WeakReference(imageView);
	}

	private Bitmap loadThumbnail(Uri... args)
	{
		Bitmap bmp = null;
		// Only the first argument is used, and it is kept as the cache key for onPostExecute.
		uri = args[0];
		try
		{
			InputStream in = adapter.context.getContentResolver()
					.openInputStream(uri);
			BufferedInputStream bis = new BufferedInputStream(in, 4096);
			bmp = BitmapFactory.decodeStream(bis);
			bis.close();
			in.close();
		}
		catch (Exception e)
		{
		}
		// Any failure to open or decode returns null, which shows the default feed image.
		return bmp;
	}

	protected final Object doInBackground(Object[] args)
	{
		return loadThumbnail((Uri[]) args);
	}

	protected final void onPostExecute(Object result)
	{
		Bitmap bmp = (Bitmap) result;
		if (bmp != null)
		{
			RSSCursorAdapter.bitmapCache.put(uri.toString(), new SoftReference(bmp));
		}
		if (imageViewRef != null)
		{
			ImageView imageView = (ImageView) imageViewRef.get();
			if (imageView != null
					&& this == imageView.getTag())
			{
				if (bmp != null)
				{
					imageView.setImageBitmap(bmp);
				}
				else
				{
					imageView.setImageResource(R.drawable.rss_feed_default);
				}
				// Clearing the tag marks the view as no longer waiting on a load.
				imageView.setTag(null);
			}
		}
	}
}
