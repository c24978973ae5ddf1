/*
 * Shows a user's posts on two pages, UserPostFragment at 0 and UserDepostFragment at 1, with two
 * buttons above the pager acting as a segmented switch. A button tap restyles both buttons with
 * updateTabs and then moves the pager. Swipes are reported to PostPageChangeListener, which
 * receives this activity, and the back button finishes the activity.
 */
package com.dalnorix.modules.user.center.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.modules.user.center.ui.postFragment.ui.UserDepostFragment;
import com.dalnorix.modules.user.center.ui.postFragment.ui.UserPostFragment;

import java.util.ArrayList;
import java.util.List;

public class UserPostActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;

    private Button postButton;
    private Button depostButton;

    private ViewPager viewPager;

    /**
     * Page order is postFragment at index 0 and depostFragment at index 1, matching the positions
     * that onClick and updateTabs use.
     */
    List<Fragment> fragments;
    private UserPostFragment postFragment;
    private UserDepostFragment depostFragment;

    private final String tag = UserPostActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_post);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
    }


    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        postButton = (Button) findViewById(R.id.user_post_button);
        depostButton = (Button) findViewById(R.id.user_depost_button);

        // All three clicks are handled by this activity in onClick.
        postButton.setOnClickListener(this);
        depostButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        fragments = new ArrayList<>();
        postFragment = new UserPostFragment();
        depostFragment = new UserDepostFragment();

        fragments.add(postFragment);
        fragments.add(depostFragment);

        // PostPagerAdapter receives this activity, with fragments already filled just above.
        viewPager.setAdapter(new PostPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PostPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // There is no default case, so clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.user_post_button:
                // The buttons are restyled first, then the pager moves to the same index.
                updateTabs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.user_depost_button:
                updateTabs(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    //更改两个按钮状态
    void updateTabs(int position) {
        // Position 0 shows the left button pressed with the select color and the right one plain
        // white, and any other value, such as 1, does the reverse. onCreate never calls it, so the
        // buttons first look as the layout defines them.
        if (position == 0) {
            postButton.setBackgroundResource(R.drawable.ios_left_white_borde_pressed);
            postButton.setTextColor(ContextCompat.getColor(this, R.color.bottom_font_select));
            depostButton.setBackgroundResource(R.drawable.ios_right_white_borde);
            depostButton.setTextColor(ContextCompat.getColor(this, R.color.defaultWhite));
        } else {
            depostButton.setBackgroundResource(R.drawable.ios_right_white_borde_pressed);
            depostButton.setTextColor(ContextCompat.getColor(this, R.color.bottom_font_select));
            postButton.setBackgroundResource(R.drawable.ios_left_white_borde);
            postButton.setTextColor(ContextCompat.getColor(this, R.color.defaultWhite));
        }
    }



}
