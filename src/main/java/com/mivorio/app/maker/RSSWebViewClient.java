package com.mivorio.app.maker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RSSWebViewClient extends WebViewClient
{
	final RSSContentFragment fragment;

	private RSSWebViewClient(RSSContentFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * The byte parameter only selects this package-visible constructor; its value is unused.
	 */
	RSSWebViewClient(RSSContentFragment fragment, byte unused)
	{
		this(fragment);
	}

	public final void onPageFinished(WebView view, String url)
	{
		fragment.loading = false;
		fragment.hideLoading();
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		fragment.loading = true;
		fragment.showLoading();
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("tel:"))
		{
			try
			{
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse(url));
				fragment.startActivity(intent);
			}
			catch (Exception e)
			{
				view.loadUrl(url);
			}
		}
		else if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("market://"))
		{
			try
			{
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				fragment.startActivity(intent);
			}
			catch (Exception e)
			{
				view.loadUrl(url);
			}
		}
		else
		{
			WebView.HitTestResult result = view.getHitTestResult();
			// An UNKNOWN_TYPE hit test means no known element was under the last touch, so the
			// navigation is treated as not user-initiated.
			boolean userClick = result != null
					&& result.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
			if (userClick)
			{
				try
				{
					if (URLUtil.isAssetUrl(url))
					{
						view.loadUrl(url);
					}
					else
					{
						try
						{
							LinkUtils.openLink(view.getContext(),
									url);
						}
						catch (ActivityNotFoundException e)
						{
							view.loadUrl(url);
						}
					}
				}
				catch (Exception e)
				{
					view.loadUrl(url);
				}
			}
			else
			{
				view.loadUrl(url);
			}
		}
		// Every branch has already loaded or handed off the URL, so the WebView's own loading is
		// always overridden.
		return true;
	}
}
