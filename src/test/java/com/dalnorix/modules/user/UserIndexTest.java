/*
 * Tests another user's profile screen: its header, the home page of school, topics and awards, and
 * the talking and rating tabs. The tab pages are fragments, found by type among those the fragment
 * manager holds, and a tab's list is read only once that fragment has a view and its first page
 * (or its empty view) is in. Profiles are opened by user id, where 0 means the logged-in user's
 * own profile.
 */
package com.dalnorix.modules.user;

import android.support.design.widget.TabLayout;
import android.support.v4.app.*;
import android.support.v4.widget.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.dalnorix.R;
import com.dalnorix.modules.user.index.ui.*;

import org.junit.Test;
import org.robolectric.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserIndexTest extends UserTestBase {

    private static UserIndexActivity profile(int userId) {
        // The profile is started with the intent the activity builds for a user id, then taken
        // through setup to resumed.
        return Robolectric.buildActivity(UserIndexActivity.class,
                UserIndexActivity.createIntent(RuntimeEnvironment.getApplication(), userId)).setup().get();
    }

    /** Name, role, follows, fans and whether the sex icon is the girl's. */
    private static String header(UserIndexActivity profile) {
        // Reads the same header parts as the user tab, but with a role and a separate sex image;
        // it gives true when that image was made from R.mipmap.girl.
        return text(profile.findViewById(R.id.name)) + "|" + text(profile.findViewById(R.id.role)) + "|"
                + text(profile.findViewById(R.id.follows_value)) + "|" + text(profile.findViewById(R.id.fans_value)) + "|"
                + (shadowOf(((ImageView) profile.findViewById(R.id.sex_view)).getDrawable()).getCreatedFromResId() == R.mipmap.girl);
    }

    private static View page(UserIndexActivity profile, Class<? extends Fragment> type) {
        // Gives the view of the first fragment of this type that has already made its view, or
        // null if no such fragment has one yet.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Opens a tab and returns its list once its first page is in (or its empty view shows). */
    private static RecyclerView tab(UserIndexActivity profile, int index, Class<? extends Fragment> type) throws Exception {
        // The home page has to exist first; the tab layout is only ready for a tab to be picked
        // after that.
        settle(() -> page(profile, UserIndexFragment.class) != null);
        ((TabLayout) profile.findViewById(R.id.tab)).getTabAt(index).select();
        settle(() -> page(profile, type) != null);
        RecyclerView list = (RecyclerView) page(profile, type).findViewById(R.id.recycler);
        // The first load never shows the refresh spinner: wait for its rows or its inflated empty view.
        settle(() -> list.getAdapter().getItemCount() > 0 || page(profile, type).findViewById(R.id.view_stub) == null);
        return list;
    }

    private static int count(View page, int id) {
        // Counts the direct children of a container, that is one per item it was filled with.
        return ((ViewGroup) page.findViewById(id)).getChildCount();
    }

    @Test
    public void profileShowsHeaderResumeTalkingsAndRatings() throws Exception {
        // Opens user 2's profile, a user other than the logged-in one.
        UserIndexActivity profile = profile(2);
        settle(() -> page(profile, UserIndexFragment.class) != null);
        assertEquals("王芳|南山理工学院 产品经理实习生|1|2|true", header(profile));
        ImageView photo = (ImageView) profile.findViewById(R.id.profile), blurred = (ImageView) profile.findViewById(R.id.top_bc);
        settle(() -> blurred.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.user_default_user_profile);
        // getCreatedFromResId gives -1 for a drawable not made from a resource, so the blurred
        // view holds a loaded bitmap and not a resource picture.
        assertEquals("the blurred photo, not the error picture", -1, shadowOf(blurred.getDrawable()).getCreatedFromResId());

        View home = page(profile, UserIndexFragment.class);
        assertEquals("南山理工学院 设计学院", text(home.findViewById(R.id.school_value)) + " " + text(home.findViewById(R.id.academy_value)));
        // In order: topics the user will answer, topics the user follows, and authentications.
        assertEquals("2 3 1", count(home, R.id.do_will_topic_layout) + " " + count(home, R.id.care_topic_layout) + " " + count(home, R.id.authentication_layout));
        settle(() -> count(home, R.id.education_wrapper) == 1 && count(home, R.id.award_wrapper) == 1);
        // The award detail screen is built from the intent that tapping award_detail started.
        UserInfoDetailActivity awards = Robolectric.buildActivity(UserInfoDetailActivity.class, tap(profile, home.findViewById(R.id.award_detail))).setup().get();
        assertEquals("荣誉奖励 校园创新设计大赛一等奖", text(awards.findViewById(R.id.detail_title)) + " "
                + text(((ViewGroup) awards.findViewById(R.id.detail_list)).getChildAt(0).findViewById(R.id.award_name)));

        RecyclerView talkings = tab(profile, 1, UserIndexTalkingFragment.class);
        assertEquals("[设计专业的四条出路, 群面模拟：无领导小组讨论, 一对一简历修改, 互联网产品实习怎么投, 暑期实习面试复盘]", column(talkings, R.id.line1).toString());
        // Getting row 0 settles the list before the pull, so the count after it can be compared.
        row(talkings, 0);
        pull((SwipeRefreshLayout) page(profile, UserIndexTalkingFragment.class).findViewById(R.id.refresh_Layout));
        assertEquals(5, talkings.getAdapter().getItemCount());
        RecyclerView ratings = tab(profile, 2, UserIndexRatingFragment.class);
        assertEquals("[李明, 张伟]", column(ratings, R.id.comment_user_name).toString());
    }

    @Test
    public void ownProfileShowsNoRatingsAndElevenRatingsComeOnOnePageOfTwenty() throws Exception {
        logIn();
        UserIndexActivity own = profile(0);
        assertEquals("[营销岗群面经验交流]", column(tab(own, 1, UserIndexTalkingFragment.class), R.id.line1).toString());
        assertEquals(0, tab(own, 2, UserIndexRatingFragment.class).getAdapter().getItemCount());
        // The empty view is the list's next sibling, the second child of its parent.
        View empty = ((ViewGroup) page(own, UserIndexRatingFragment.class).findViewById(R.id.recycler).getParent()).getChildAt(1);
        assertEquals("暂无内容 " + View.VISIBLE, text(empty) + " " + empty.getVisibility());

        // The app asks for a second page only after 20 rows.
        assertEquals(11, tab(profile(41), 2, UserIndexRatingFragment.class).getAdapter().getItemCount());
        // Profiles are cached each under its own user: opened again, the own one is not user 41's.
        assertEquals("张伟|东湖大学经管学院大三|2|0|false", header(profile(0)));
    }
}
