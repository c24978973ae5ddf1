/*
 * Tests the user tab of the main screen and the screens it opens: the account header, my topics,
 * answers and posts, and the about and share screens. The tab's header is read as one string of
 * name, follows, fans and whether the sex icon is the boy's, so one assert covers each state:
 * logged in, failed refresh, signed out and logged in again. The list tests wait for the first
 * page, check titles and the footer, then pull to refresh and check the row count has not doubled.
 * The share tests register fake apps with the package manager, so the intents the screen builds
 * can be checked both with and without them.
 */
package com.dalnorix.modules.user;

import android.content.*;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.*;
import android.support.v4.content.*;
import android.support.v4.view.*;
import android.support.v4.widget.*;
import android.support.v7.widget.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.dalnorix.R;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.signup.ui.LoginActivity;
import com.dalnorix.modules.user.center.ui.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCentreTest extends UserTestBase {

    /**
     * The file on external storage that saveShareImage writes and that the share intents send as
     * their stream.
     */
    private static File image() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/share.png");
    }

    private static ActivityController<DalnoRixActivity> userTab() {
        // setup() takes the activity through create, start and resume; the user tab is then
        // clicked, and the looper runs so the tab's first load gets going.
        ActivityController<DalnoRixActivity> controller = Robolectric.buildActivity(DalnoRixActivity.class).setup();
        controller.get().findViewById(R.id.dalnoRix_llUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Name, follows, fans and the sex icon beside the name. */
    private static String header(DalnoRixActivity main) {
        TextView name = (TextView) main.findViewById(R.id.name);
        // Index 2 of getCompoundDrawables is the right-hand drawable: "-" when there is none,
        // otherwise whether it was made from R.mipmap.boy. A logged-in male account with 2 follows
        // and 0 fans gives "name|2|0|true", and a signed-out header gives "登录|||-".
        return text(name) + "|" + text(main.findViewById(R.id.follows_value)) + "|" + text(main.findViewById(R.id.fans_value)) + "|"
                + (name.getCompoundDrawables()[2] == null ? "-" : shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId() == R.mipmap.boy);
    }

    /** Whether the load-more footer says there is no more. */
    private static String footer(RecyclerView list) {
        // The adapter's last position holds the load-more footer, so this looks at foot_no_more
        // inside that row only.
        return row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.foot_no_more).isShown() ? "no more" : "more";
    }

    /** A refresh reloads page 1: the rows come back once, not twice. */
    private static void refreshKeepsRows(View layout, RecyclerView list) throws Exception {
        int rows = list.getAdapter().getItemCount();
        // Getting row 0 runs the looper first, so the list has settled before the count taken
        // above is compared with the count after the pull.
        row(list, 0);
        pull((SwipeRefreshLayout) layout);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Makes an app that takes plain-text shares look installed. */
    private static void install(String packageName) {
        // Maps an ACTION_SEND text/plain intent to the activity packageName + ".Share", which is
        // why the qzone share later resolves to "com.qzone/.Share".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setType("text/plain"), ShadowResolveInfo.newResolveInfo("", packageName, packageName + ".Share"));
    }

    @Test
    public void userTabShowsTheAccountAndOpensItsScreens() throws Exception {
        logIn();
        ActivityController<DalnoRixActivity> controller = userTab();
        DalnoRixActivity main = controller.get();
        // The header is filled once the account's data arrives, so the test waits for the name
        // rather than checking at once.
        settle(() -> header(main).startsWith("张伟"));
        assertEquals("张伟|2|0|true", header(main));
        // A refresh that the server fails keeps the account shown and cached (the profile still opens), and says why.
        server().failNext("topic/getUserDetailMsgById", 0, "服务器繁忙");
        // The RefreshEvent makes the tab reload the account, and the failNext set just above makes
        // that one request fail with the given message.
        EventBus.getDefault().post(new RefreshEvent());
        settle(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张伟|2|0|true", header(main));
        // opens gives the started screen's class name plus the named extra, so user_id=0 shows the
        // profile is opened for the own account.
        assertEquals("UserIndexActivity user_id=0", opens(main, R.id.profile, "user_id"));
        StringBuilder screens = new StringBuilder();
        // Each view is clicked in turn and the class name of the screen it starts is collected, so
        // the order of these ids must match the order of names in the expected string.
        for (int id : new int[]{R.id.top_background, R.id.name, R.id.setting, R.id.user_main_order, R.id.user_main_post,
                R.id.user_main_topic, R.id.user_main_answer, R.id.user_main_about}) {
            screens.append(opens(main, id, "")).append(' ');
        }
        assertEquals("UserIndexActivity UserIndexActivity SettingActivity UserOrderActivity UserPostActivity UserTopicActivity "
                + "UserAnswerActivity UserAboutActivity ", screens.toString());
        // After SignOutEvent the header falls back to the login prompt with empty counts and no
        // sex icon, and the name then opens the login screen.
        EventBus.getDefault().post(new SignOutEvent());
        assertEquals("登录|||-", header(main));
        assertEquals("LoginActivity isSkip=false", opens(main, R.id.name, "isSkip"));
        controller.destroy();
    }

    @Test
    public void expiredSessionWithSavedAccountLogsInAgain() throws Exception {
        PreferenceStore.setUsername("13800000003");
        PreferenceStore.setPassword("123456");
        // With a saved account but no live session, opening the tab must log in again from the
        // saved number and password before the header can fill.
        endSession();
        ActivityController<DalnoRixActivity> controller = userTab();
        settle(() -> header(controller.get()).startsWith("张伟"));
        assertEquals("the name opens the profile", "UserIndexActivity", opens(controller.get(), R.id.name, ""));
        controller.destroy();
    }

    @Test
    public void withNobodyLoggedInTheHeaderOpensTheLoginWhichFillsIt() throws Exception {
        // An empty saved username leaves nothing to log in with, so the tab has to stay logged
        // out.
        PreferenceStore.setUsername("");
        endSession();
        ActivityController<DalnoRixActivity> controller = userTab();
        DalnoRixActivity main = controller.get();
        // The test waits until the name's click listener is the LoginClickListener, which is the
        // sign that the tab has settled on the logged-out state.
        settle(() -> shadowOf((View) main.findViewById(R.id.name)).getOnClickListener().getClass().getSimpleName().equals("LoginClickListener"));
        assertEquals("登录|||-", header(main));
        for (int id : new int[]{R.id.name, R.id.top_background, R.id.profile}) {
            assertEquals("LoginActivity isSkip=false", opens(main, id, "isSkip"));
        }
        // The login screen the name opens posts a RefreshEvent, which fills the header.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap(main, R.id.name)).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.login_bt_login).performClick();
        settle(() -> header(main).equals("张伟|2|0|true"));
        // A successful login also finishes the login screen.
        assertTrue(login.isFinishing());
        controller.destroy();
    }

    @Test
    public void myTopicsAndAnswersListWithRefreshAndOpenTheirScreens() throws Exception {
        logIn();
        UserTopicActivity topics = Robolectric.buildActivity(UserTopicActivity.class).setup().get();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.user_topic_recyclerview);
        // Three items are two topic rows plus the load-more footer, which already says there is no
        // more.
        settle(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("[简历上没有实习经历怎么办？, 考研数学从什么时候开始复习比较好？] no more", column(list, R.id.user_topic_title) + " " + footer(list));
        assertEquals("TopicContentDetailsActivity id=3", opens(topics, row(list, 0), "id"));
        refreshKeepsRows(topics.findViewById(R.id.user_topic_swiprefresh), list);

        UserAnswerActivity answers = Robolectric.buildActivity(UserAnswerActivity.class).setup().get();
        RecyclerView answerList = (RecyclerView) answers.findViewById(R.id.user_answer_recyclerview);
        // Two items are one answer row plus the footer.
        settle(() -> answerList.getAdapter().getItemCount() == 2);
        assertEquals("[大二找实习会不会太早？]", column(answerList, R.id.user_answer_title).toString());
        assertEquals("TopicAnswerActivity answerId=6", opens(answers, row(answerList, 0), "answerId"));
        refreshKeepsRows(answers.findViewById(R.id.user_answer_swiperefresh), answerList);
    }

    @Test
    public void myPostsShowPostedAndRemovedTalkings() throws Exception {
        logIn();
        UserPostActivity posts = Robolectric.buildActivity(UserPostActivity.class).setup().get();
        ViewPager pager = (ViewPager) posts.findViewById(R.id.view_pager);
        // The pager's first page lists posted talkings and its second lists removed ones; both use
        // the same list id, so each is looked up inside its own page.
        RecyclerView posted = (RecyclerView) pager.getChildAt(0).findViewById(R.id.user_post_recyclerview);
        RecyclerView removed = (RecyclerView) pager.getChildAt(1).findViewById(R.id.user_post_recyclerview);
        settle(() -> posted.getAdapter().getItemCount() == 2 && removed.getAdapter().getItemCount() == 2);
        assertEquals("[营销岗群面经验交流] [￥5.0]", column(posted, R.id.user_post_title) + " " + column(posted, R.id.user_post_money));
        assertEquals("TalkingDetailActivity id=20", opens(posts, row(posted, 0), "id"));

        // The removed button switches the pager to its second page.
        posts.findViewById(R.id.user_depost_button).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("[考研资料转让] [系统删除]", column(removed, R.id.user_post_title) + " " + column(removed, R.id.user_post_money));
        // opens gives null when the click starts no screen, so a removed talking's row has no
        // detail screen to open.
        assertNull("a removed talking opens nothing", opens(posts, row(removed, 0), "id"));
        refreshKeepsRows(pager.getChildAt(1).findViewById(R.id.user_swiprefresh), removed);
    }

    @Test
    public void aboutShowsVersionLinksAgreementAndShareSendsItsImage() throws Exception {
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        assertEquals("Version: 1.0", text(about.findViewById(R.id.version)));
        // Glide's decode of drawable/launch fails under this JVM (it needs --add-opens java.base/java.io): hand it over.
        about.saveShareImage(BitmapFactory.decodeResource(about.getResources(), R.drawable.launch));
        assertTrue(image().exists());
        Intent site = tap(about, R.id.tv_official_website);
        assertEquals(Intent.ACTION_VIEW + " " + about.getString(R.string.website), site.getAction() + " " + site.getData());
        assertEquals(about.getString(R.string.weibo), tap(about, R.id.tv_weibo).getDataString());
        assertEquals("UserAboutRecommendActivity", opens(about, R.id.recommend, ""));

        AgreementActivity terms = Robolectric.buildActivity(AgreementActivity.class, tap(about, R.id.tv_provision)).setup().get();
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        // The \A delimiter makes the Scanner return the whole asset as one token, so the agreement
        // text is checked for its title.
        assertTrue(new Scanner(terms.getAssets().open("agreement.html"), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        terms.findViewById(R.id.back).performClick();
        assertTrue(terms.isFinishing());

        UserAboutRecommendActivity share = Robolectric.buildActivity(UserAboutRecommendActivity.class).setup().get();
        Intent toWeibo = tap(share, R.id.share_weibo);
        // With no sharing app found, the screen shows a toast and still sends a text intent with
        // no component set, carrying the download link.
        assertEquals("app missing, sent to any: 好像您没有这个软件？ null " + about.getString(R.string.download_url), "app missing, sent to any: "
                + ShadowToast.getTextOfLatestToast() + " " + toWeibo.getComponent() + " " + toWeibo.getStringExtra(Intent.EXTRA_TEXT));
        // Moments has no fallback: without the app no screen starts, and only the toast appears.
        assertNull(tap(share, R.id.share_moments));
        assertEquals("您好像没有这个软件", ShadowToast.getTextOfLatestToast());
        install("com.qzone");
        install("com.tencent.mm");
        Intent toQzone = tap(share, R.id.share_qqzone), moments = tap(share, R.id.share_moments);
        // Once installed, qzone resolves through the resolve info added by install, and its intent
        // carries the saved image's file URI as the stream.
        assertEquals("com.qzone/.Share " + Uri.fromFile(image()), toQzone.getComponent().flattenToShortString() + " "
                + toQzone.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.tencent.mm/.ui.tools.ShareToTimeLineUI image/* " + Uri.fromFile(image()),
                moments.getComponent().flattenToShortString() + " " + moments.getType() + " " + moments.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
