/*
 * Shows the user-centre detail at the end of the stream built from LoginCheckFunc and
 * UserInfoMapper. Each info is first written to the activity cache. Then the header is drawn:
 * background size, profile photo, name, follow and fan counts, and a sex icon beside the name.
 * Errors go to RetrofitClient's shared handler, and nothing is cached for them.
 */
package com.dalnorix.modules.user.center.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.domain.UserCenterInfo;

import rx.Observer;

class UserInfoObserver implements Observer {
    final UserFragment fragment;
    Drawable drawable;
    UserInfoObserver(UserFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RetrofitClient.handleError(e, fragment.getActivity());
    }

    @Override
    public void onNext(Object o) {
        showUserInfo((UserCenterInfo) o);
    }

    public void showUserInfo(UserCenterInfo info) {
        //更新缓存
        fragment.activity.cache.putObject("topic/getUserDetailMsgById", info);
        // The background image takes topBackground's current width and height.
        ViewGroup.LayoutParams params = fragment.backgroundImage.getLayoutParams();
        params.height = fragment.topBackground.getHeight();
        params.width = fragment.topBackground.getWidth();
        fragment.backgroundImage.setLayoutParams(params);
        drawable = fragment.getResources().getDrawable(R.mipmap.default_profile);
        // Glide ties the load to the fragment's lifecycle; the default profile image shows until
        // the photo is ready.
        Glide.with(fragment).load(info.user_photo).asBitmap().centerCrop().placeholder(R.mipmap.default_profile).diskCacheStrategy(DiskCacheStrategy.ALL).into(fragment.profileImage);
        fragment.nameText.setText(info.user_name);
        fragment.followsText.setText(String.valueOf(info.owneratentionNum));
        fragment.fansText.setText(String.valueOf(info.attentionNum));
        // Sex 0 gets the girl icon; any other value, such as 1, gets the boy icon.
        if (info.user_sex == 0) {
            drawable = ContextCompat.getDrawable(fragment.getContext(), R.mipmap.girl);
        } else {
            drawable = ContextCompat.getDrawable(fragment.getContext(), R.mipmap.boy);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
        // minimum size; without them the icon has zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        fragment.nameText.setCompoundDrawables(null, null, drawable, null);
    }
}
