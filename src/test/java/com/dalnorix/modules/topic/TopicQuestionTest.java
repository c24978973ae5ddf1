/*
 * Robolectric tests for asking a question. The ask screen takes a title, with a counter, and
 * content. It gets its field from the field chooser, which returns result code 100 with the picked
 * fields. Publishing finishes the screen. The chooser loads first-level and second-level field
 * lists, keeps them in its cache, allows one pick, and shows that pick as a removable tag. Helpers
 * find a shown view by exact text, count a layout's children, open the chooser on a first-level
 * field, and count matching titles on the server.
 */
package com.dalnorix.modules.topic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.modules.topic.domain.ChooseField;
import com.dalnorix.modules.topic.domain.TopicContentDetail;
import com.dalnorix.modules.topic.ui.TopicChooseFieldActivity;
import com.dalnorix.modules.topic.ui.TopicQuestionActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TopicQuestionTest extends TopicTestBase {

    /** The shown view with exactly this text (a field button or a chosen tag). */
    static View find(android.app.Activity screen, String text) {
        idle();
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The cast holds because only TextViews add themselves for FIND_VIEWS_WITH_TEXT.
        for (View v : found) if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    static int children(android.app.Activity screen, int layoutId) {
        idle();
        return ((ViewGroup) screen.findViewById(layoutId)).getChildCount();
    }

    /**
     * Waits for the 5 first-level fields, taps the given one, then waits for its 3 second-level
     * fields, which are the counts in the test data.
     */
    static TopicChooseFieldActivity chooser(Intent open, String first) throws Exception {
        TopicChooseFieldActivity chooser = Robolectric.buildActivity(TopicChooseFieldActivity.class, open).setup().get();
        waitUntil(() -> children(chooser, R.id.topic_choose_flFirst) == 5);
        find(chooser, first).performClick();
        waitUntil(() -> children(chooser, R.id.topic_choose_flSecond) == 3);
        return chooser;
    }

    /**
     * Counts duplicates on page 1 of the field, so a result of 1 shows the topic was published
     * exactly once.
     */
    static int onServer(int field, String title) {
        int n = 0;
        for (TopicContentDetail t : api().getTopicsByField(field, 1).toBlocking().first().data.list) if (title.equals(t.tile)) n++;
        return n;
    }

    @Test
    public void askWithChosenFieldPublishesAndCloses() throws Exception {
        logIn();
        TopicQuestionActivity ask = Robolectric.buildActivity(TopicQuestionActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.topic_question_etTitle)).setText("雅思和托福选哪个？");
        // The counter counts characters, punctuation included: the title has 9.
        assertEquals("9", ((TextView) ask.findViewById(R.id.topic_question_tvWordNum)).getText().toString());
        ((EditText) ask.findViewById(R.id.topic_question_etContent)).setText("想申请英国的硕士。");

        ask.findViewById(R.id.topic_question_btAddCategory).performClick();
        Intent open = started(ask, TopicChooseFieldActivity.class);
        TopicChooseFieldActivity chooser = chooser(open, "学业");
        find(chooser, "出国留学").performClick();
        chooser.findViewById(R.id.topic_choose_toolbar_tvFinish).performClick();
        // The chooser finishes with code 100. Its intent is handed to the ask screen, which shows
        // the pick as a first-second tag.
        assertEquals(100, shadowOf(chooser).getResultCode());
        shadowOf(ask).receiveResult(open, 100, shadowOf(chooser).getResultIntent());
        assertNotNull(find(ask, "学业-出国留学"));

        // The offline publish shows the connection toast, closes the dialog and leaves the screen
        // open, so the next tap can retry.
        offline(() -> ask.findViewById(R.id.topic_question_publish).performClick());
        waitUntil(() -> "连接服务器失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ask.findViewById(R.id.topic_question_publish).performClick();
        waitUntil(ask::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Exactly one copy reached field 12, the offline attempt added none.
        assertEquals(1, onServer(12, "雅思和托福选哪个？"));
    }

    /** Refused field lists keep the cached ones; a second pick refused, a tag removable; no title or field refused; -1 logs in, publishes once. */
    @Test
    public void oneFieldOnlyMissingTitleOrFieldRefusedNotLoginPublishes() throws Exception {
        // Opened with an empty intent, without the ask screen.
        TopicChooseFieldActivity chooser = chooser(new Intent(), "求职");
        // Field lists the server refuses: its message shows, and the lists loaded before stay kept.
        server().failNext("talkingType/getFirstTalkingType", 0, "服务器繁忙");
        server().failNext("talkingType/getSecondTalkingType", 0, "服务器繁忙");
        // Baseline for the toast count: each refused list adds one toast, so two are expected.
        int toasts = ShadowToast.shownToastCount();
        // A second chooser makes the failing requests, while the first chooser's cache is checked
        // for the lists it loaded earlier.
        find(Robolectric.buildActivity(TopicChooseFieldActivity.class).setup().get(), "求职").performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((ArrayList<?>) chooser.cache.getObject("talkingType/getFirstTalkingType")).size());
        assertEquals(3, ((ArrayList<?>) chooser.cache.getObject("talkingType/getSecondTalkingType2")).size());

        // After one second-level pick, a second pick is refused with a toast, and the tag
        // container keeps one child.
        find(chooser, "实习").performClick();
        find(chooser, "职业规划").performClick();
        assertEquals("只能选择一个领域!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, children(chooser, R.id.topic_choose_fl));
        // Tapping the tag removes it and empties the container, and the second-level list is shown
        // again.
        find(chooser, "求职-实习").performClick();
        assertEquals(0, children(chooser, R.id.topic_choose_fl));
        waitUntil(() -> children(chooser, R.id.topic_choose_flSecond) == 3);
        find(chooser, "职业规划").performClick();
        chooser.findViewById(R.id.topic_choose_toolbar_tvFinish).performClick();
        ArrayList<?> data = (ArrayList<?>) shadowOf(chooser).getResultIntent().getSerializableExtra("data");
        assertEquals(1, data.size());
        // Only the last pick is returned, as a ChooseField with id 23.
        assertEquals(23, ((ChooseField) data.get(0)).id);

        TopicQuestionActivity ask = Robolectric.buildActivity(TopicQuestionActivity.class).setup().get();
        // The title is checked before the field, so an empty form reports the title first.
        ask.findViewById(R.id.topic_question_publish).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.topic_question_etTitle)).setText("毕业第一年该换工作吗？");
        ask.findViewById(R.id.topic_question_publish).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        ask.findViewById(R.id.topic_question_btAddCategory).performClick();
        // The started intent is consumed here, so the null check below sees only what the second
        // tap started.
        shadowOf(ask).receiveResult(started(ask, TopicChooseFieldActivity.class), 100, shadowOf(chooser).getResultIntent());
        ask.findViewById(R.id.topic_question_btAddCategory).performClick();
        // With a field already chosen, adding another is refused and nothing is started.
        assertEquals("只能选择一个领域", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ask).getNextStartedActivity());

        logOut();
        // Published while logged out, the topic still lands once in field 23.
        ask.findViewById(R.id.topic_question_publish).performClick();
        waitUntil(ask::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, onServer(23, "毕业第一年该换工作吗？"));
    }
}
