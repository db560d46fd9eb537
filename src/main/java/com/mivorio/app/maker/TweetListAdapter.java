/*
 * Binds a list of Tweet objects to rows showing a name, an @screen name, text with coloured
 * entities, a relative date and a thumbnail. getView inflates a row once, caches its views in a
 * TweetViewHolder stored as the row's tag, and refills them for each position. Thumbnails go
 * through the shared ImageLoader with a callback, and row ids come from status ids.
 */
package com.mivorio.app.maker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

public final class TweetListAdapter extends ArrayAdapter {
   private int linkColor;
   private int screennameId;
   private int thumbnailId;
   private int descriptionId;
   private Bitmap placeholder = null;
   private ImageLoader imageLoader;
   private int rowLayout;
   private int dateId;
   private int nameId;
   private ListView listView;
   private Context context;
   private final LayoutInflater inflater;
   private boolean placeholderVisible = false;

   public TweetListAdapter(Context context, ArrayList tweets, ListView listView) {
      super(context, R.layout.twitter_list_row, R.id.twitter_description, tweets);
      this.imageLoader = ImageLoader.getInstance();
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.rowLayout = R.layout.twitter_list_row;
      this.descriptionId = R.id.twitter_description;
      this.dateId = R.id.twitter_date;
      this.thumbnailId = R.id.thumbnail;
      this.nameId = R.id.twitter_name;
      this.screennameId = R.id.twitter_screenname;
      this.listView = listView;
      // The link colour comes from the secondary colour resource. If resources are null or the
      // colour is missing, a fixed ARGB value is used instead.
      Resources resources = context.getResources();
      if(resources != null) {
         try {
            this.linkColor = resources.getColor(R.color.secondary_color);
            // Returning here skips the fallback assignment below.
            return;
         } catch (Resources.NotFoundException e) {
         }
      }

      this.linkColor = -16743231;
   }

   // Colours an entity range; ranges past the text length are shifted back.
   private void applyColorSpan(Spannable text, int start, int end, int textLength) {
      // Null text or a negative index adds no span.
      if(text != null && start >= 0 && end >= 0) {
         int shift = 0;
         if(end > textLength) {
            // Example: with a text length of 10, an entity at 8..12 gives a shift of 2, so the
            // span covers 6..10 and keeps its width.
            shift = end - textLength;
         }

         try {
            // A range still out of bounds after shifting is dropped without a span.
            text.setSpan(new ForegroundColorSpan(this.linkColor), start - shift, end - shift, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } catch (IndexOutOfBoundsException e) {
            return;
         }

      }
   }

   public final long getItemId(int position) {
      Tweet tweet = (Tweet)this.getItem(position);
      long id;
      // The status id becomes the row id, which hasStableIds relies on; every row lacking a status
      // gets -1.
      if(tweet != null && tweet.hasStatus()) {
         id = tweet.getId();
      } else {
         id = -1L;
      }

      return id;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row already carries its holder, so inflation and view lookups happen only for
      // new rows.
      if(convertView == null) {
         convertView = this.inflater.inflate(this.rowLayout, parent, false);
         if(convertView != null) {
            TweetViewHolder newHolder = new TweetViewHolder();
            newHolder.nameView = (TextView)convertView.findViewById(this.nameId);
            newHolder.screennameView = (TextView)convertView.findViewById(this.screennameId);
            newHolder.textView = (TextView)convertView.findViewById(this.descriptionId);
            newHolder.dateView = (TextView)convertView.findViewById(this.dateId);
            newHolder.thumbnailView = (ImageView)convertView.findViewById(this.thumbnailId);
            // The holder is stored as the row's tag, and getView reads it back below for every
            // bind.
            convertView.setTag(newHolder);
         }
      }

      if(convertView != null) {
         TweetViewHolder holder = (TweetViewHolder)convertView.getTag();
         Tweet tweet = (Tweet)this.getItem(position);
         // Rows without a holder or tweet are returned unfilled; a tweet without status empties the row.
         if(holder != null && tweet != null) {
            if(holder.thumbnailView != null) {
               String imageUrl;
               // A null image URL becomes "", so the loader and the tag always receive a string.
               if(tweet.imageUrl != null) {
                  imageUrl = tweet.imageUrl;
               } else {
                  imageUrl = "";
               }

               ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnailView, imageUrl);
               // The tag records the requested URL. It is cleared when loadDrawable returns a
               // drawable at once; otherwise the view is emptied and the callback receives the view and URL.
               holder.thumbnailView.setTag(imageUrl);
               Drawable drawable = this.imageLoader.loadDrawable(imageUrl, callback);
               holder.thumbnailView.setImageDrawable(drawable);
               if(drawable != null) {
                  holder.thumbnailView.setTag(null);
               }
            }

            String name = tweet.getUserName();
            String screenName = tweet.getScreenName();
            // Order matters here: "@" is added first, and then a missing name is replaced. For
            // example, name "" with screen name "bob" shows "@bob" as the name and leaves the
            // screen name field empty.
            if(!screenName.equals("")) {
               screenName = "@" + screenName;
            }

            if(name.equals("")) {
               name = screenName;
               screenName = "";
            }

            if(holder.nameView != null) {
               holder.nameView.setText(name);
            }

            if(holder.screennameView != null) {
               holder.screennameView.setText(screenName);
            }

            if(holder.textView != null) {
               // The length is taken from the raw text, the same string set below, and it bounds
               // every entity span.
               int textLength = tweet.getText().length();
               // SPANNABLE makes getText return a Spannable, which the casts below need. Setting
               // fresh text also drops spans left on a recycled row.
               holder.textView.setText(tweet.getText(), TextView.BufferType.SPANNABLE);
               UserMentionEntity[] mentions;
               if(tweet.status != null) {
                  mentions = tweet.status.getUserMentionEntities();
               } else {
                  mentions = null;
               }

               // Mentions, hashtags and URLs are coloured the same way in three loops; a tweet
               // without a status gets no spans.
               if(mentions != null) {
                  Spannable mentionText = (Spannable)holder.textView.getText();
                  int mentionCount = mentions.length;

                  for(int index = 0; index < mentionCount; ++index) {
                     UserMentionEntity mention = mentions[index];
                     this.applyColorSpan(mentionText, mention.getStart(), mention.getEnd(), textLength);
                  }
               }

               HashtagEntity[] hashtags;
               if(tweet.status != null) {
                  hashtags = tweet.status.getHashtagEntities();
               } else {
                  hashtags = null;
               }

               if(hashtags != null) {
                  Spannable hashtagText = (Spannable)holder.textView.getText();
                  int hashtagCount = hashtags.length;

                  for(int index = 0; index < hashtagCount; ++index) {
                     HashtagEntity hashtag = hashtags[index];
                     this.applyColorSpan(hashtagText, hashtag.getStart(), hashtag.getEnd(), textLength);
                  }
               }

               URLEntity[] urls = null;
               if(tweet.status != null) {
                  urls = tweet.status.getURLEntities();
               }

               if(urls != null) {
                  Spannable urlText = (Spannable)holder.textView.getText();
                  int urlCount = urls.length;

                  for(int index = 0; index < urlCount; ++index) {
                     URLEntity url = urls[index];
                     this.applyColorSpan(urlText, url.getStart(), url.getEnd(), textLength);
                  }
               }
            }

            if(holder.dateView != null) {
               Date createdAt = null;
               if(tweet.status != null) {
                  createdAt = tweet.status.getCreatedAt();
               }

               // The relative date is computed at bind time, so it changes only when the row is
               // bound again.
               Date now = new Date();
               if(createdAt != null) {
                  holder.dateView.setText(DateUtils.getRelativeDate(createdAt, now));
               } else {
                  holder.dateView.setText("");
               }
            }
         }
      }

      return convertView;
   }

   /**
    * Ids are the status ids from getItemId, which stay with a tweet when the list changes.
    */
   public final boolean hasStableIds() {
      return true;
   }
}
