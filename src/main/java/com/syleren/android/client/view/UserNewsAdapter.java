/*
 * Supplies the rows of UserNewsActivity's news list, reading title, content and creation time from
 * the activity's newsList response on each call. Rows are recycled. A newly inflated view has its
 * three text views looked up once and stored as a UserNewsViewHolder tag, and a reused view takes
 * the holder back from its tag.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleren.android.client.R;

class UserNewsAdapter extends BaseAdapter {

    final UserNewsActivity activity;

    UserNewsAdapter(UserNewsActivity ac){
        activity = ac;
    }

    @Override
    public int getCount() {
        // Count and items follow the activity's current newsList, so it has to be set before the
        // list asks for rows.
        return activity.newsList.getResponseData().size();
    }

    @Override
    public Object getItem(int i) {
        return activity.newsList.getResponseData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserNewsViewHolder viewHolder = null;

        if (view == null) {
            view = View.inflate(activity, R.layout.user_news_item, null);
            viewHolder = new UserNewsViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.news_title);
            viewHolder.contentView = (TextView) view.findViewById(R.id.news_content);
            viewHolder.timeView = (TextView) view.findViewById(R.id.user_time);
            view.setTag(viewHolder);
        } else
            viewHolder = (UserNewsViewHolder) view.getTag();

        viewHolder.titleView.setText(activity.newsList.getResponseData().get(i).getTitle());
        viewHolder.contentView.setText(activity.newsList.getResponseData().get(i).getContent());
        // The creation time is formatted by the activity's formatTime before it is displayed.
        viewHolder.timeView.setText(activity.formatTime(activity.newsList.getResponseData().get(i).getCreate_time()));
        return view;
    }
}
