/*
 * Displays one feed entry from the arguments that newInstance builds: the title and date as text,
 * and a WebView that loads either the entry's link or its stored HTML. The progress view is looked
 * up once in onCreateView; showLoading and hideLoading toggle it and do nothing before then.
 */
package com.mivorio.app.maker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * One article: its title, date and a WebView with its content, or its link where the page's
 * content options say so.
 */
public class RSSContentFragment extends Fragment {
   boolean loading;
   private View progress;

   static RSSContentFragment newInstance(String title, String url, String content, String date, ContentAction contentOptions) {
      // The values go in the arguments bundle, which the framework keeps when it recreates the
      // fragment, rather than in fields.
      Bundle args = new Bundle();
      args.putString("title", title);
      args.putString("url", url);
      args.putString("content", content);
      args.putString("date", date);
      args.putSerializable("content_options", contentOptions);
      RSSContentFragment fragment = new RSSContentFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      View view = inflater.inflate(R.layout.rss_content, container, false);
      ((TextView) view.findViewById(R.id.content_title)).setText(args.getString("title"));
      ((TextView) view.findViewById(R.id.content_date)).setText(args.getString("date"));
      progress = view.findViewById(R.id.content_progress);
      WebView webView = (WebView) view.findViewById(R.id.content_webview);
      webView.setWebViewClient(new RSSWebViewClient(this, (byte) 0));
      // Enum constants keep their identity through serialization, so == works on the value read
      // back from the bundle.
      if (args.getSerializable("content_options") == ContentAction.OPEN_LINK_IN_APP) {
         webView.loadUrl(args.getString("url"));
      } else {
         // The entry's link serves as the base URL, so relative links and images in the HTML
         // resolve against it.
         webView.loadDataWithBaseURL(args.getString("url"), args.getString("content"), "text/html", "utf-8", null);
      }
      return view;
   }

   final void showLoading() {
      if (progress != null) {
         progress.setVisibility(View.VISIBLE);
      }
   }

   final void hideLoading() {
      if (progress != null) {
         progress.setVisibility(View.GONE);
      }
   }
}
