/*
 * Robolectric tests for the topic details screen. Its list holds the question in row 0, then the
 * answers, then a footer row. The tests check what the question and answer rows show, and post
 * answers through the input box, including a failed offline send and a send while logged out. They
 * also check likes that count once and that stay in step with the answer screen through its
 * activity result. Helpers open the screen by topic id and find an answer's row by its text.
 */
package com.dalnorix.modules.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.modules.topic.adapter.TopicContentDetailsAdapter;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.ui.TopicAnswerActivity;
import com.dalnorix.modules.topic.ui.TopicContentDetailsActivity;
import com.dalnorix.modules.user.index.ui.UserIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TopicDetailsTest extends TopicTestBase {
    /**
     * Content of the answer whose id is 1 on topic 1, as the click test confirms.
     */
    static final String FIRST = "建议大三寒假开始过第一遍基础，暑假前把课本和习题做完，暑假开始刷真题。";

    /**
     * Waits until the list is visible and holds more than the question and footer rows.
     */
    static RecyclerView open(int topicId) throws Exception {
        TopicContentDetailsActivity details = Robolectric.buildActivity(TopicContentDetailsActivity.class,
                TopicContentDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), topicId)).setup().get();
        RecyclerView list = (RecyclerView) details.findViewById(R.id.topic_rvContentDetails);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 2);
        return list;
    }

    /** The row of the answer with this text, or -1. */
    static int answerRow(RecyclerView list, String content) {
        idle();
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++)
            if (row(list, i) != null && content.equals(text(row(list, i), R.id.topic_item_content))) return i;
        return -1;
    }

    @Test
    public void detailsShowTopicAuthorAnswersAndPostAnswer() throws Exception {
        logIn();
        RecyclerView list = open(1);
        TopicContentDetailsActivity details = (TopicContentDetailsActivity) list.getContext();
        assertEquals("考研数学从什么时候开始复习比较好？", ((TextView) details.findViewById(R.id.topic_title)).getText().toString());
        View question = row(list, 0);
        assertEquals("张伟", text(question, R.id.topic_item_username));
        assertEquals("大三上学期，基础一般，想考本校。", text(question, R.id.topic_item_content));
        // The field shows as the first-level and second-level names joined by a hyphen.
        assertEquals("学业-考研", text(question, R.id.topic_content_field));
        assertEquals("李明", text(row(list, answerRow(list, FIRST)), R.id.topic_item_username));

        EditText input = (EditText) details.findViewById(R.id.topic_etAnswer);
        input.setText("寒假先把线代过一遍。");
        details.findViewById(R.id.topic_ibDetails_send).performClick();
        // Polled because the answer is posted asynchronously; a positive index means it appeared
        // among the answers.
        waitUntil(() -> answerRow(list, "寒假先把线代过一遍。") > 0);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // The new answer carries the logged-in user's name.
        assertEquals("陈静", text(row(list, answerRow(list, "寒假先把线代过一遍。")), R.id.topic_item_username));

        // Without the question row every answer has a row of its own.
        ArrayList<TopicAnswer> answers = api().getAnswersByTopic(1, 1).toBlocking().first().data.list;
        // texts counts like-count views, which only answer rows have.
        list.setAdapter(new TopicContentDetailsAdapter(details, null, answers));
        assertEquals(answers.size(), texts(list, R.id.topic_item_likeNum).size());
    }

    @Test
    public void likesCountOnceAndComeBackFromAnswerScreen() throws Exception {
        logIn();
        RecyclerView list = open(1);
        TopicContentDetailsActivity details = (TopicContentDetailsActivity) list.getContext();
        // This row belongs to answer 2, so its shown count must match likes(2).
        View row = row(list, answerRow(list, "基础一般的话现在就可以开始，每天两小时，先把高数的概念吃透。"));
        int before = likes(2);
        assertEquals(String.valueOf(before), text(row, R.id.topic_item_likeNum));
        // Two taps raise the count by exactly one, locally at once and on the server after
        // polling.
        row.findViewById(R.id.topic_item_like).performClick();
        row.findViewById(R.id.topic_item_like).performClick();
        assertEquals(String.valueOf(before + 1), text(row, R.id.topic_item_likeNum));
        waitUntil(() -> likes(2) == before + 1);

        int first = answerRow(list, FIRST);
        // Tapping an answer row opens the answer screen with the whole answer as a serializable
        // extra.
        row(list, first).performClick();
        Intent open = started(details, TopicAnswerActivity.class);
        assertEquals(1, ((TopicAnswer) open.getSerializableExtra("answer")).id);
        TopicAnswerActivity answer = Robolectric.buildActivity(TopicAnswerActivity.class, open).setup().get();
        int liked = likes(1);
        row((RecyclerView) answer.findViewById(R.id.topic_rvAnswer), 0).findViewById(R.id.topic_item_like).performClick();
        waitUntil(() -> likes(1) == liked + 1);
        answer.findViewById(R.id.topic_back).performClick();
        // The answer screen's result, code 101 and its intent, is fed back. The details row then
        // shows the new count without a reload, and a further tap leaves it unchanged.
        shadowOf(details).receiveResult(open, 101, shadowOf(answer).getResultIntent());
        assertEquals(String.valueOf(liked + 1), text(row(list, first), R.id.topic_item_likeNum));
        row(list, first).findViewById(R.id.topic_item_like).performClick();
        assertEquals(String.valueOf(liked + 1), text(row(list, first), R.id.topic_item_likeNum));

        // Avatar taps open the user page with the row author's id: 3 for the question, 1 for the
        // first answer.
        row(list, 0).findViewById(R.id.topic_item_userImg).performClick();
        assertEquals(3, started(details, UserIndexActivity.class).getIntExtra("user_id", 0));
        row(list, first).findViewById(R.id.topic_item_userImg).performClick();
        assertEquals(1, started(details, UserIndexActivity.class).getIntExtra("user_id", 0));
    }

    /** Empty input refused; no network reported; -1 logs in silently and sends once; answers page. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void emptyAnswerRefusedNotLoginResendsAnswersPage() throws Exception {
        logIn();
        int topic = newTopic("四六级作文模板靠谱吗？");
        // Ten fresh answers fill exactly one page, so the screen shows the question, 10 answers
        // and the footer.
        for (int i = 1; i <= 10; i++) api().addAnswer("模板回答 " + i, topic).toBlocking().first();
        RecyclerView list = open(topic);
        TopicContentDetailsActivity details = (TopicContentDetailsActivity) list.getContext();
        assertEquals(12, list.getAdapter().getItemCount());
        details.findViewById(R.id.topic_ibDetails_send).performClick();
        assertEquals("请填写你的回答", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.topic_etAnswer)).setText("模板回答 11");
        // The offline send shows the connection toast, closes the dialog and keeps the text for
        // the send that follows.
        offline(() -> details.findViewById(R.id.topic_ibDetails_send).performClick());
        waitUntil(() -> "连接服务器失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        logOut();
        // Sent while logged out, the answer still goes through once, as the server total of 11
        // shows.
        details.findViewById(R.id.topic_ibDetails_send).performClick();
        waitUntil(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, api().getAnswersByTopic(topic, 1).toBlocking().first().data.rows);
        // The loaded page stays at 12 rows until the list's end asks for page 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        // 13 rows: the question, 11 answers and the footer. The new answer is last, at index 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollBy(0, 100000);
        assertEquals("模板回答 11", text(row(list, 11), R.id.topic_item_content));
        assertEquals(View.VISIBLE, row(list, 12).findViewById(R.id.foot_no_more).getVisibility());
    }
}
