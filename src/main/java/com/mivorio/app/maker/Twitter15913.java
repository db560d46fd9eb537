/*
 * Sets up a pull-to-refresh list backed by a TweetListAdapter and starts the first load itself as
 * soon as the page is created. Loading goes through TimelineTask. The task may sign in first, then
 * fetches the newest tweets of the account named in resources. Back on the main thread, it either
 * replaces the list's contents or shows an error toast.
 */
package com.mivorio.app.maker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;


import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;

/**
 * The Twitter page: the timeline of the page's account, refreshed by pulling the list down.
 */
public class Twitter15913 extends PageActivity {
	TwitterSession session = new TwitterSession();
	PullToRefreshListView pullList;
	TweetListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContent(R.layout.twitter15913);
		pullList = (PullToRefreshListView) findViewById(R.id.twitter_list);
		adapter = new TweetListAdapter(this, new ArrayList(), pullList.getListView());
		pullList.getListView().setAdapter(adapter);
		RefreshListener refreshListener = new TwitterRefreshCallback(this);
		pullList.setOnRefreshListener(refreshListener);
		// Shows the refreshing indicator and then calls the listener directly, so the first load
		// starts without a pull.
		pullList.setRefreshing();
		refreshListener.onRefresh();
		pageCreated();
	}

	/** Signs in, then loads the timeline. */
	void refreshWithoutSession() {
		new TimelineTask().execute(true);
	}

	void refreshWithSession() {
		new TimelineTask().execute(false);
	}

	/** Loads the account's timeline off the main thread, signing in first when asked. */
	private final class TimelineTask extends AsyncTask<Boolean, Void, Object> {
		@Override
		protected Object doInBackground(Boolean... signIn) {
			try {
				if (signIn[0]) {
					session.signIn();
				}
				// Page 1 at 20 per page, which gives the newest 20 tweets of the account.
				return session.twitter.getUserTimeline(getString(R.string.Twitter15913_account), new Paging(1, 20));
			} catch (Exception e) {
				// The exception is returned instead of thrown, so onPostExecute tells success from
				// failure by the result's type.
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof List) {
				// The old tweets are dropped, so each successful refresh shows only the newest
				// page.
				adapter.clear();
				for (twitter4j.Status status : (List<twitter4j.Status>) result) {
					adapter.add(new Tweet(status, status.getUser().getProfileImageURL()));
				}
			} else {
				Toast.makeText(Twitter15913.this, R.string.twitter_error, Toast.LENGTH_SHORT).show();
			}
			// Called on success and failure alike, so the indicator always stops.
			pullList.onRefreshComplete();
		}
	}
}
