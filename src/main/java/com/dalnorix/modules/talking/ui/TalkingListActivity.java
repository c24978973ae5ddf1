/*
 * Hosts two tabs in one container: a talk list filtered by the type id from the intent, and a
 * talker list. Each fragment is created once, kept in a field and swapped in with a replace
 * transaction, so switching back reuses the same instance and its kept views. Two header buttons
 * pick the tab and restyle themselves, and a back button closes the screen. createIntent builds
 * the intent this activity reads.
 */
package com.dalnorix.modules.talking.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;

public class TalkingListActivity extends BaseActivity implements View.OnClickListener {

    // view
    private Button talkingButton;
    private Button talkerButton;
    private ImageButton backButton;
    // fragment
    private TalkingListFragment talkingFragment;
    private TalkerListFragment talkerFragment;
    private FragmentManager fragmentManager;
    // data
    private int typeId;
    // init
    private static String tag = TalkingListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talking_list);
        setStatusBarColor(R.color.main_toolbar);
        // A missing extra gives -1, which is passed on to the talk list fragment as its root node
        // id.
        typeId = getIntent().getIntExtra("type_id", -1);
        initViews();
        // The first tab is shown directly, without selectTab, so the button styles come from the
        // layout until a tab is clicked.
        showFragment(0);
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        talkingButton = (Button) findViewById(R.id.talking_button);
        talkerButton = (Button) findViewById(R.id.talker_button);
        backButton = (ImageButton) findViewById(R.id.topic_back);

        talkerButton.setOnClickListener(this);
        talkingButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                if (talkingFragment == null) {
                    talkingFragment = new TalkingListFragment();
                    Bundle mBundle = new Bundle();
                    // Arguments are set only when the fragment is first made. TalkingListFragment
                    // reads typeID in its setArguments override.
                    mBundle.putInt("typeID", typeId);
                    talkingFragment.setArguments(mBundle);      // 请求当前的ID
                }
                // replace removes whichever fragment is in the container. Keeping the instance in
                // a field lets its stored root view be reused.
                ft.replace(R.id.talking_fragment, talkingFragment);
                break;
            case 1:
                if (talkerFragment == null)
                    talkerFragment = new TalkerListFragment();
                ft.replace(R.id.talking_fragment, talkerFragment);
                break;
            // Any other index commits an empty transaction.
            default:
                break;
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.talking_button:
                selectTab(0);
                break;
            case R.id.talker_button:
                selectTab(1);
                break;
            case R.id.topic_back:
                finish();
                break;
            default:
                break;
        }
    }

    public static Intent createIntent(Context context, int typeId) {
        Intent intent = new Intent(context, TalkingListActivity.class);
        // Uses the same "type_id" key that onCreate reads.
        intent.putExtra("type_id", typeId);
        return intent;
    }

    private void selectTab(int index) {
        // The fragment is swapped before the buttons are restyled. Index 0 marks the talk button
        // pressed, and any other index marks the talker button.
        showFragment(index);
        if (index == 0) {
            talkingButton.setBackgroundResource(R.drawable.ios_left_white_borde_pressed);
            talkingButton.setTextColor(ContextCompat.getColor(this, R.color.bottom_font_select));
            // 设置另外一个 button 颜色
            talkerButton.setBackgroundResource(R.drawable.ios_right_white_borde);
            talkerButton.setTextColor(ContextCompat.getColor(this, R.color.defaultWhite));
        } else {
            talkerButton.setBackgroundResource(R.drawable.ios_right_white_borde_pressed);
            talkerButton.setTextColor(ContextCompat.getColor(this, R.color.bottom_font_select));
            // 设置另外一个 button 颜色
            talkingButton.setBackgroundResource(R.drawable.ios_left_white_borde);
            talkingButton.setTextColor(ContextCompat.getColor(this, R.color.defaultWhite));
        }
    }
}
