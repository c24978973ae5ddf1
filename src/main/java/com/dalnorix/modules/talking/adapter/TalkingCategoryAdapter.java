/*
 * Grid adapter for the talking categories shown in TalkingCategoryActivity. Each cell shows a
 * category's name and its picture, which Glide loads with a placeholder and a cross-fade; the
 * count comes straight from the list.
 */
package com.dalnorix.modules.talking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.modules.talking.domain.TalkingHomePageData;
import com.dalnorix.modules.talking.ui.TalkingCategoryActivity;

import java.util.ArrayList;

public class TalkingCategoryAdapter extends BaseAdapter
{
	/**
	 * The constructor keeps the caller's list itself, so later changes to it appear once the grid
	 * is notified.
	 */
	private ArrayList<TalkingHomePageData> categories;
	private TalkingCategoryActivity activity;

	public TalkingCategoryAdapter(ArrayList<TalkingHomePageData> list, TalkingCategoryActivity activity)
	{
		categories = list;
		this.activity = activity;
	}


	@Override
	public int getCount()
	{
		return categories.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is not reused, so every call inflates a new cell.
		View inflate = LayoutInflater.from(activity).inflate(R.layout.item_gridview_topic, parent, false);
		ImageView topicCategoryIcon = (ImageView) inflate.findViewById(R.id.topic_category_icon);
		TextView topicCategoryName = (TextView) inflate.findViewById(R.id.topic_category_name);
		// Concatenating with "" turns a null name into the text "null" rather than an empty cell.
		topicCategoryName.setText("" + categories.get(position).talkingTypeName);
		Glide.with(activity)
			.load(categories.get(position).talkingTypePicture)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.placeholder(R.mipmap.placeholder)
			.crossFade()
			.into(topicCategoryIcon);
		return inflate;
	}
}
