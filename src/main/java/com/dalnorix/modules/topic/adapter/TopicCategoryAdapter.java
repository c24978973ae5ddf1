/*
 * Fills a grid of question categories: each cell shows a FirstField's name and its icon, which
 * Glide loads with a default image as both placeholder and error image and caches on disk with
 * DiskCacheStrategy.ALL.
 */
package com.dalnorix.modules.topic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.modules.topic.domain.FirstField;
import com.dalnorix.modules.topic.ui.TopicCategoryActivity;

import java.util.ArrayList;

/**
 * 问题分类的Adapter
 */
public class TopicCategoryAdapter extends BaseAdapter {
    private ArrayList<FirstField> categories;
    private TopicCategoryActivity activity;

    public TopicCategoryAdapter(ArrayList<FirstField> categories,TopicCategoryActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every position, so item data is available only from
        // the categories list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every cell; convertView is not reused.
        View view= LayoutInflater.from(activity).inflate(R.layout.item_gridview_topic, parent, false);
        ImageView icon=(ImageView)view.findViewById(R.id.topic_category_icon);
        TextView name=(TextView)view.findViewById(R.id.topic_category_name);
        // Appending the empty string turns a null name into the text "null".
        name.setText(categories.get(position).talking_type_name+"");
        Glide.with(activity).load(categories.get(position).talking_type_picture).placeholder(R.mipmap.topic_category_other)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.topic_category_other).into(icon);
        return view;
    }
}
