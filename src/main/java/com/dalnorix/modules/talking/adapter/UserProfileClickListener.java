/*
 * Opens UserIndexActivity for the talker in the detail header. The user id is read from the
 * adapter's current content when the name is clicked.
 */
package com.dalnorix.modules.talking.adapter;

import android.view.View;

import com.dalnorix.modules.user.index.ui.UserIndexActivity;

class UserProfileClickListener implements View.OnClickListener
{
	final TalkingDetailAdapter adapter;

	UserProfileClickListener(TalkingDetailAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		adapter.context.startActivity(UserIndexActivity.createIntent(adapter.context, adapter.content.UserDetails.userId));
	}
}
