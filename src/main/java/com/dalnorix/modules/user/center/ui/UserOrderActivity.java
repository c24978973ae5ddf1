/*
 * Shows a user's orders as five tabbed pages, each an OrderFragment whose "order" argument is its
 * tab index, 0 to 4. onCreate reads the talking extra before building the views, and only then
 * moves the pager. Opening through newIntent starts on the second page, and any other launch
 * starts on the first. Tabs and pages stay in step through TabLayoutOnPageChangeListener for
 * swipes and OrderTabSelectedListener for tab selections.
 */
package com.dalnorix.modules.user.center.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.user.center.ui.orderFragment.ui.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class UserOrderActivity extends BaseActivity {

    private final String tag = UserOrderActivity.class.getSimpleName();

    /**
     * Package-private, like fragments, so helper classes that receive this activity, such as
     * OrderPagerAdapter and OrderTabSelectedListener, can reach them.
     */
    ViewPager viewPager;

    private Toolbar toolbar;
    private TabLayout tabLayout;


    List<Fragment> fragments = new ArrayList<>();
    private OrderFragment allOrdersFragment;
    private OrderFragment unpaidFragment;
    private OrderFragment inProgressFragment;
    private OrderFragment unconfirmedFragment;
    private OrderFragment unreviewedFragment;

    private ImageButton backButton;

    /**
     * True only when the launch intent carries talking=true, as newIntent sets. In that case
     * onCreate opens page 1, the unpaid tab 待付款.
     */
    private boolean talking = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order);
        setStatusBarColor(R.color.main_toolbar);

        readTalkingExtra();
        initViews();

        if (talking) {
            // Done after initViews, which creates the pager and sets its adapter.
            viewPager.setCurrentItem(1);
        }
    }


    private void readTalkingExtra() {
        try {
            // A missing extra yields false. An exception is logged as a warning, and talking keeps
            // its false default.
            talking = getIntent().getBooleanExtra("talking", false);
        } catch (Exception ex) {
            AppLog.logWarn(tag, ex.toString());
        }
    }


    /**
     * Builds an explicit intent with talking=true, so the activity opens on page 1 instead of page
     * 0.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserOrderActivity.class);
        intent.putExtra("talking", true);
        return intent;
    }


    private void initViews() {
        toolbar = (Toolbar)findViewById(R.id.user_answer_toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tag_order_title);
        viewPager = (ViewPager) findViewById(R.id.vp_order_pager);
        backButton = (ImageButton) findViewById(R.id.order_back);

        // Tab order must match the order of the fragments list, because
        // TabLayoutOnPageChangeListener selects the tab at the pager's page index.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("待付款"));
        tabLayout.addTab(tabLayout.newTab().setText("进行中"));
        tabLayout.addTab(tabLayout.newTab().setText("待确认"));
        tabLayout.addTab(tabLayout.newTab().setText("待评价"));


        // Each fragment gets an "order" value equal to its tab index. For example, unpaidFragment
        // gets 1 for the second tab, 待付款.
        allOrdersFragment = new OrderFragment();
        Bundle allOrdersArgs = new Bundle();
        allOrdersArgs.putInt("order", 0);
        allOrdersFragment.setArguments(allOrdersArgs);

        unpaidFragment = new OrderFragment();
        Bundle unpaidArgs = new Bundle();
        unpaidArgs.putInt("order", 1);
        unpaidFragment.setArguments(unpaidArgs);

        inProgressFragment = new OrderFragment();
        Bundle inProgressArgs = new Bundle();
        inProgressArgs.putInt("order", 2);
        inProgressFragment.setArguments(inProgressArgs);

        unconfirmedFragment = new OrderFragment();
        Bundle unconfirmedArgs = new Bundle();
        unconfirmedArgs.putInt("order", 3);
        unconfirmedFragment.setArguments(unconfirmedArgs);

        unreviewedFragment = new OrderFragment();
        Bundle unreviewedArgs = new Bundle();
        unreviewedArgs.putInt("order", 4);
        unreviewedFragment.setArguments(unreviewedArgs);


        fragments.add(allOrdersFragment);
        fragments.add(unpaidFragment);
        fragments.add(inProgressFragment);
        fragments.add(unconfirmedFragment);
        fragments.add(unreviewedFragment);

        // OrderPagerAdapter receives this activity and the support fragment manager, after all
        // five fragments are in the list.
        viewPager.setAdapter(new OrderPagerAdapter(this, getSupportFragmentManager()));

        // Swiping the pager selects the tab at the same index. Tab selections go the other way,
        // through OrderTabSelectedListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new OrderTabSelectedListener(this));

        backButton.setOnClickListener(new OrderFinishClickListener(this));
    }






}
