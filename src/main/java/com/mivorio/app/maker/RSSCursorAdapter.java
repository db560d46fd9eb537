/*
 * Binds rows of an RSS item cursor to list rows, each carrying an RSSViewHolder made in newView
 * and filled in bindView. Titles render from HTML with images replaced by a transparent
 * placeholder. Summaries are hidden when empty or equal to the title, and dates are shown relative
 * to now. Thumbnails come from a static soft-reference cache keyed by the item's provider URI, or
 * else a ThumbnailLoadTask tagged onto the ImageView loads them. onContentChanged keeps the first
 * visible item in view when the data changes.
 */
package com.mivorio.app.maker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RSSCursorAdapter extends CursorAdapter
{
	protected int layoutResId;
	protected final LayoutInflater inflater;

	protected int idColumn;
	protected int titleColumn;
	protected int dateColumn;
	protected int summaryColumn;
	protected int linkColumn;
	protected int contentColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn;

	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int thumbnailViewId;

	/**
	 * True when one header row precedes the adapter's rows, so list positions are one above cursor
	 * positions.
	 */
	protected boolean hasHeader;
	protected ListView listView;
	protected boolean showThumbnails = false;
	/**
	 * A width and height of 0 keep the layout's thumbnail size; newView overrides it only when
	 * both are non-zero.
	 */
	protected int thumbWidth = 0;
	protected int thumbHeight = 0;
	protected int thumbGravity = Gravity.CENTER;
	/**
	 * When set, media_link is tried before thumb to decide whether a thumbnail is worth loading.
	 */
	protected boolean useMediaLink = false;

	/**
	 * Shared by every adapter and by ThumbnailLoadTask, mapping a URI string to a SoftReference to
	 * its Bitmap.
	 */
	protected static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap(
			15);
	protected static ColorDrawable placeholderDrawable = new ColorDrawable(
			Color.TRANSPARENT);

	protected Context context;

	public RSSCursorAdapter(Context context, Cursor cursor, ListView listView,
			int layoutResId)
	{
		// Passing true makes changes to the cursor's data call onContentChanged.
		super(context, cursor, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;

		// getColumnIndexOrThrow throws if the cursor lacks any of these eight columns.
		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.dateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;

		this.listView = listView;
		this.hasHeader = false;
	}

	// Variant that also shows thumbnails
	public RSSCursorAdapter(Context context, Cursor cursor, ListView listView,
			int layoutResId, byte withThumbnails)
	{
		// The byte argument only selects this overload; its value is never read.
		super(context, cursor, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;

		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.dateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbnailViewId = R.id.thumbnail;
		showThumbnails = true;

		this.listView = listView;
		this.hasHeader = false;
	}

	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

	// Keeps the first visible item in place when the content changes
	protected final void onContentChanged()
	{
		// The method takes the id of the first visible adapter row as an anchor and lets the base
		// class requery. It then finds that id's new cursor position and scrolls so the row keeps
		// its pixel offset.
		int anchorId = -1;
		int top = 0;
		if (listView != null)
		{
			top = listView.getFirstVisiblePosition();
			if (hasHeader)
			{
				// Subtracting the header turns top into a cursor position; a header in view gives
				// -1, so no anchor is taken.
				--top;
			}

			View childAt = null;
			if (top >= 0 && (childAt = listView.getChildAt(0)) != null)
			{
				RSSViewHolder holder = (RSSViewHolder) childAt.getTag();
				if (holder != null)
				{
					anchorId = holder.id;
				}
			}
		}

		super.onContentChanged();
		if (anchorId != -1 && listView != null)
		{
			Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst())
			{
				// This is a linear scan over the whole cursor; if the anchor id is gone, nothing
				// scrolls.
				int i = 0;
				do
				{
					if (cursor.getInt(idColumn) == anchorId)
					{
						if (i != top)
						{
							// Example: the anchor was at cursor row 5 with first visible position
							// 6, so top is 5. If it is now at i = 8, top becomes 8 - 5 + 6 = 9.
							top = i - top + listView.getFirstVisiblePosition();
							View c = listView.getChildAt(0);
							int y = 0;
							if (c != null)
							{
								// Reusing the current first child's top offset keeps the row at
								// the same height on screen instead of snapping it to the top
								// edge.
								y = c.getTop();
							}
							listView.setSelectionFromTop(top, y);
						}
						break;
					}
					i++;
				} while (cursor.moveToNext());
			}
		}
	}

	public final void bindView(View v, Context context, Cursor cursor)
	{
		if (v != null && cursor != null)
		{
			RSSViewHolder holder = (RSSViewHolder) v.getTag();
			if (holder != null)
			{
				// Stored so onContentChanged can read the row id back from the view's tag.
				holder.id = cursor.getInt(idColumn);
				if (showThumbnails && holder.thumbnail != null)
				{
					ImageView thumbView = holder.thumbnail;
					if (thumbView != null && cursor != null)
					{
						// Clearing the tag stops an older ThumbnailLoadTask for this recycled view
						// from matching it and setting its image.
						thumbView.setTag(null);
						try
						{
							// The cache key and load source are this URI built from the row id;
							// the thumb text only decides whether to load.
							Uri uri = ContentUris.withAppendedId(
									RSSProvider.CONTENT_URI,
									cursor.getInt(idColumn));

							Bitmap thumbBitmap = null;
							if (uri != null)
							{
								String urlString = uri.toString();
								SoftReference ref = (SoftReference) bitmapCache
										.get(urlString);
								if (ref != null)
								{
									thumbBitmap = (Bitmap) ref.get();
									if (thumbBitmap == null)
									{
										// Drops an entry whose bitmap the garbage collector
										// already reclaimed.
										bitmapCache.remove(urlString);
									}
								}
								if (thumbBitmap != null)
								{
									thumbView.setImageBitmap(thumbBitmap);
									thumbView.setTag(null);
								}
								else
								{
									String thumb = null;
									if (this.useMediaLink)
									{
										thumb = cursor
												.getString(this.mediaLinkColumn);
										if (thumb == null || thumb.equals(""))
											thumb = cursor
													.getString(this.thumbColumn);
									}
									else
									{
										thumb = cursor
												.getString(this.thumbColumn);
									}

									if (thumb != null && !thumb.equals(""))
									{
										// Blanks the view so a recycled row shows no stale bitmap
										// while the load runs.
										thumbView.setImageBitmap(null);
										ThumbnailLoadTask task = new ThumbnailLoadTask(
												this, thumbView);
										thumbView.setTag(task);
										task.execute(new Uri[] { uri });
									}
									else
									{
										thumbView
												.setImageResource(R.drawable.rss_feed_default);
									}
								}

							}
						}
						catch (Exception e)
						{
						}
					}
				}
				if (holder.title != null)
				{
					CharSequence title = cursor.getString(titleColumn);
					if (title != null)
					{
						// Tags and entities become styled text, and each img element becomes the
						// transparent placeholder via imageGetter.
						title = Html.fromHtml(title.toString(), imageGetter,
								null);
						holder.title.setText(title);
					}
					else
					{
						holder.title.setText("");
					}
				}
				if (holder.description != null)
				{
					String summary = cursor.getString(summaryColumn);
					if (summary != null)
					{
						String title = cursor.getString(titleColumn);
						// Example: a summary of "  Hello" under the title "News" shows "Hello". A
						// summary equal to the title, or empty, hides the view.
						if (!summary.equals(title) && !summary.equals(""))
						{
							summary = summary.replaceAll("^\\s+", "");
							holder.description.setText(summary);
							if (holder.description.getVisibility() != View.VISIBLE)
							{
								holder.description.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							holder.description.setVisibility(View.GONE);
						}
					}
					else
					{
						holder.description.setVisibility(View.GONE);
					}
				}
				if (holder.date != null)
				{
					String pubDateStr = cursor.getString(dateColumn);
					if (pubDateStr != null && !pubDateStr.equals(""))
					{
						Date pub = DateUtils.parseDate(pubDateStr);
						Date curr = new Date();
						if (pub != null)
						{
							String convertedDate = DateUtils.getRelativeDate(pub, curr);
							holder.date.setText(convertedDate);
							holder.date.setVisibility(View.VISIBLE);
						}
						else
						{
							// On a parse failure the text is cleared but visibility is left as it
							// was.
							holder.date.setText("");
						}
					}
					else
					{
						holder.date.setText("");
					}
				}
			}
		}
	}

	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// The row is inflated without attaching it to parent, because the ListView adds the row
		// itself.
		View view = this.inflater.inflate(this.layoutResId, parent, false);
		if (view != null)
		{
			RSSViewHolder holder = new RSSViewHolder();
			holder.title = (TextView) view.findViewById(titleViewId);
			holder.description = (TextView) view.findViewById(descriptionViewId);
			holder.date = (TextView) view.findViewById(dateViewId);
			if (showThumbnails)
			{
				holder.thumbnail = (ImageView) view.findViewById(thumbnailViewId);
			}
			else
			{
				holder.thumbnail = null;
			}

			// Both sizes must be set to override the thumbnail, centred in FrameLayout params; the
			// optional selector overlay gets the same size.
			if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbnail != null)
			{
				holder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams(
						thumbWidth, thumbHeight, Gravity.CENTER));

				ImageView thumbSelector = (ImageView) view
						.findViewById(R.id.thumbnail_selector);
				if (thumbSelector != null)
				{
					thumbSelector
							.setLayoutParams(new FrameLayout.LayoutParams(
									thumbWidth, thumbHeight, Gravity.CENTER));
				}
			}

			// bindView and onContentChanged read this holder back from the tag.
			view.setTag(holder);
		}

		return view;
	}
}
