/*
 * Hosts the main screen: a bottom bar of four tabs, each showing one fragment in a single
 * container. Every tab change goes through switchTab. It first resets the old tab's icon and text
 * colour using currentTab, then replaces the fragment in one transaction, then highlights the new
 * tab and stores its index. currentTab is the only record of the tab shown, so the two recolouring
 * methods stay paired through it. At start the activity also asks the update manager for a check.
 * It turns the back key into a press-twice-to-exit gesture and forwards activity results to the
 * topic fragment once it exists.
 */
package com.dalnorix.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.homepage.ui.HomeFragment;
import com.dalnorix.modules.talking.ui.TalkingFragment;
import com.dalnorix.modules.topic.ui.TopicFragment;
import com.dalnorix.modules.user.center.ui.UserFragment;
import com.dalnorix.modules.user.setting.update.UpdateManager;

public class DalnoRixActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = DalnoRixActivity.class.getSimpleName();
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is created on the first visit to its tab and then kept in its field, so
     * later visits reuse the same instance.
     */
    private HomeFragment homeFragment;
    private TalkingFragment talkingFragment;
    private TopicFragment topicFragment;
    private UserFragment userFragment;
    //底部菜单的四个按钮
    private LinearLayout llHome,llTalking,llTopic,llUser;
    //底部菜单的四个ImageView
    private ImageView ivHome,ivTopic,ivTalking,ivUser;
    //底部菜单的四个TextView
    private TextView tvHome,tvTalking,tvTopic,tvUser;
    //当前的Tab
    private int currentTab = 0;
    //记录上一次按下返回键的时间
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.main_toolbar);
        setContentView(R.layout.activity_dalnorix);
        // The manager and the views must be ready before switchTab runs, because it opens a
        // transaction and recolours the tab views.
        fragmentManager = getSupportFragmentManager();
        initViews();
        //设置默认显示
        switchTab(currentTab);
        // Mode 1 is passed only when the device is on Wi-Fi and the stored auto-download
        // preference is on; mode 2 is passed in every other case.
        if(CommonUtils.isWifi(this) && PreferenceStore.isAutoDownload())
            UpdateManager.getInstance().checkUpdate(this,1);
        else
            UpdateManager.getInstance().checkUpdate(this,2);
    }

    //初始化界面
    private void initViews(){
        // The casts assume the layout's view types. Only the four LinearLayout containers get
        // click listeners; the icons and labels are only recoloured.
        llHome = (LinearLayout)findViewById(R.id.dalnoRix_llHome);
        llTalking = (LinearLayout)findViewById(R.id.dalnoRix_llTalking);
        llTopic = (LinearLayout)findViewById(R.id.dalnoRix_llTopic);
        llUser = (LinearLayout)findViewById(R.id.dalnoRix_llUser);
        ivHome = (ImageView)findViewById(R.id.dalnoRix_ivHome);
        ivTopic = (ImageView)findViewById(R.id.dalnoRix_ivTopic);
        ivTalking = (ImageView)findViewById(R.id.dalnoRix_ivTalking);
        ivUser = (ImageView)findViewById(R.id.dalnoRix_ivUser);
        tvHome = (TextView)findViewById(R.id.dalnoRix_tvHome);
        tvTalking = (TextView)findViewById(R.id.dalnoRix_tvTalking);
        tvTopic = (TextView)findViewById(R.id.dalnoRix_tvTopic);
        tvUser = (TextView)findViewById(R.id.dalnoRix_tvUser);
        llHome.setOnClickListener(this);
        llTalking.setOnClickListener(this);
        llTopic.setOnClickListener(this);
        llUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each container id maps to a tab index from 0 to 3; any other id does nothing.
        switch (v.getId()){
            case R.id.dalnoRix_llHome:
                switchTab(0);
                break;
            case R.id.dalnoRix_llTalking:
                switchTab(1);
                break;
            case R.id.dalnoRix_llTopic:
                switchTab(2);
                break;
            case R.id.dalnoRix_llUser:
                switchTab(3);
                // Opening the user tab also turns on status and navigation bar tinting through
                // SystemBarTintManager. The transparent drawable is set first and then overridden
                // by the toolbar colour. A new manager is built on every tap of this tab, and none
                // of the other cases touch the tint.
                com.readystatesoftware.systembartint.SystemBarTintManager mTintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setNavigationBarTintEnabled(true);
                mTintManager.setStatusBarTintDrawable(ContextCompat.getDrawable(this, R.color.transparent));
                mTintManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.main_toolbar));
                break;
        }
    }

    //设置点击不同菜单的效果
    public void switchTab(int index){
        //将当前按钮设置为未选中状态
        unselectTab(currentTab);
        // replace removes the fragment currently in the container, so only one tab fragment is
        // attached at a time. The removed instance stays in its field and is added again on the
        // next visit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An index outside 0 to 3 matches no case. The old tab is already greyed, nothing is
        // highlighted, currentTab keeps its old value and an empty transaction is committed.
        switch (index){
            case 0://点击首页按钮
                if(homeFragment == null)
                    homeFragment = new HomeFragment();
                transaction.replace(R.id.dalnoRix_fragment,homeFragment);
                selectTab(0);
                currentTab = 0;
                break;
            case 1:
                if(talkingFragment == null)
                    talkingFragment = new TalkingFragment();
                transaction.replace(R.id.dalnoRix_fragment,talkingFragment);
                selectTab(1);
                currentTab = 1;
                break;
            case 2:
                if(topicFragment == null)
                    topicFragment = new TopicFragment();
                transaction.replace(R.id.dalnoRix_fragment,topicFragment);
                selectTab(2);
                currentTab = 2;
                break;
            case 3:
                if(userFragment == null)
                    userFragment = new UserFragment();
                transaction.replace(R.id.dalnoRix_fragment,userFragment);
                selectTab(3);
                currentTab = 3;
                break;
        }
        // commit schedules the change rather than running it at once. Calling switchTab after the
        // activity state has been saved makes the support library throw.
        transaction.commit();
    }

    /**
     * Restores one tab's unselected icon and the bottom_font colour, using the same 0 to 3
     * numbering as switchTab; any other index changes nothing.
     */
    private void unselectTab(int index){
        switch (index){
            case 0:
                ivHome.setImageResource(R.mipmap.icon_home_unselect);
                tvHome.setTextColor(getResources().getColor(R.color.bottom_font));
                break;
            case 1:
                ivTalking.setImageResource(R.mipmap.icon_talking_unselect);
                tvTalking.setTextColor(getResources().getColor(R.color.bottom_font));
                break;
            case 2:
                ivTopic.setImageResource(R.mipmap.icon_topic_unselect);
                tvTopic.setTextColor(getResources().getColor(R.color.bottom_font));
                break;
            case 3:
                ivUser.setImageResource(R.mipmap.icon_user_unselect);
                tvUser.setTextColor(getResources().getColor(R.color.bottom_font));
                break;
        }
    }

    /**
     * Mirrors unselectTab, setting the selected icon and the bottom_font_select colour.
     */
    private void selectTab(int index){
        switch (index){
            case 0:
                ivHome.setImageResource(R.mipmap.icon_home_select);
                tvHome.setTextColor(getResources().getColor(R.color.bottom_font_select));
                break;
            case 1:
                ivTalking.setImageResource(R.mipmap.icon_talking_select);
                tvTalking.setTextColor(getResources().getColor(R.color.bottom_font_select));
                break;
            case 2:
                ivTopic.setImageResource(R.mipmap.icon_topic_select);
                tvTopic.setTextColor(getResources().getColor(R.color.bottom_font_select));
                break;
            case 3:
                ivUser.setImageResource(R.mipmap.icon_user_select);
                tvUser.setTextColor(getResources().getColor(R.color.bottom_font_select));
                break;
        }
    }

    //重写onKeydown方法实现两次返回确认
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts, and held-key repeats are skipped. A
        // press more than 2000 ms after the last recorded one shows the hint and records the time;
        // a press within that window finishes the activity. Presses at 0 and 1500 ms exit, while
        // presses at 0 and 2500 ms show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            else {
                finish();
            }
            // super is never called, so Activity's own key handling does not run for any key from
            // this method.
            return false;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the field is checked, not whether the fragment is attached, so the result reaches
        // it whichever tab is showing.
        super.onActivityResult(requestCode,resultCode,data);
        // The topic fragment exists only once its tab has been opened.
        if(topicFragment != null)
            topicFragment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Returns null until the topic tab has been opened once.
     */
    public TopicFragment getTopicFragment(){
        return topicFragment;
    }
}
