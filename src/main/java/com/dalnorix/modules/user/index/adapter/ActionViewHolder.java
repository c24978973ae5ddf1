/*
 * Holds one RecyclerView row's share and follow image buttons, looked up once in the constructor
 * so binding code can reuse them without searching the view again.
 */
package com.dalnorix.modules.user.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.dalnorix.R;

public class ActionViewHolder extends RecyclerView.ViewHolder {
    public ImageButton shareButton;
    public  ImageButton followButton;

    public ActionViewHolder(View view){
        super(view);

        shareButton = (ImageButton)view.findViewById(R.id.share_button);
        followButton = (ImageButton)view.findViewById(R.id.follow_button);
    }

}
