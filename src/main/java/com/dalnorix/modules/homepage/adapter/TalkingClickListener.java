/*
 * Click handler for a talking row: it starts the talking detail screen through the adapter's
 * context, passing the talking_id of the TalkingInfo captured at bind time.
 */
package com.dalnorix.modules.homepage.adapter;

import android.view.View;

import com.dalnorix.modules.talking.ui.TalkingDetailActivity;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

class TalkingClickListener implements View.OnClickListener {

    final HomePageAdapter adapter;
    final TalkingInfo talkingInfo;

    TalkingClickListener(HomePageAdapter adapter, TalkingInfo talkingInfo) {
        this.adapter = adapter;
        this.talkingInfo = talkingInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(TalkingDetailActivity.createIntent(adapter.context, talkingInfo.talking_id));
    }
}
