/*
 * Robolectric tests for the answer screen. The screen is opened either by answer id or with a
 * serialized answer object, and the tests wait for its list to fill. They then send comments, like
 * the answer, hand the updated answer back to the caller and page through comments. Each effect on
 * screen is checked against counts read back through the API. Because server data grows across
 * tests, counts are read before acting and compared relative to that value.
 */
package com.dalnorix.modules.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalnorix.R;
import com.dalnorix.modules.topic.adapter.TopicAnswerAdapter;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicComment;
import com.dalnorix.modules.topic.ui.TopicAnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the base class's helpers unqualified, such as logIn, waitUntil, row and texts.
 */
public class TopicAnswerTest extends TopicTestBase {

    /**
     * Returns the list rather than the activity; callers get the activity back through
     * list.getContext(), because the list was inflated by that activity.
     */
    static RecyclerView open(Intent intent) throws Exception {
        TopicAnswerActivity answer = Robolectric.buildActivity(TopicAnswerActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) answer.findViewById(R.id.topic_rvAnswer);
        // A count above two means the answer head, the footer and at least one comment are bound.
        // Checking the progress bar alone could pass before the adapter is filled.
        waitUntil(() -> answer.findViewById(R.id.progressBar).getVisibility() == View.GONE && list.getAdapter().getItemCount() > 2);
        return list;
    }

    static int comments(int answerId) {
        // Uses the total row count from page 1 of the comments, not that page's size. With 11
        // comments and pages of 10 it still returns 11.
        return api().getCommentsByAnswer(answerId, 1).toBlocking().first().data.rows;
    }

    @Test
    public void answerByIdShowsCommentsTakesCommentAndLike() throws Exception {
        logIn();
        RecyclerView list = open(TopicAnswerActivity.newIntent(RuntimeEnvironment.getApplication(), 4));
        TopicAnswerActivity answer = (TopicAnswerActivity) list.getContext();
        // Row 0 is the answer head, which shows the answerer's name.
        View head = row(list, 0);
        assertEquals("王芳", text(head, R.id.topic_item_username));
        // Comment rows show the commenter's name and the text joined by two spaces.
        assertTrue(texts(list, R.id.topic_item_comment).contains("张伟  这个方法好用，马上去改。"));

        // The baseline is read first so the later assertion holds whatever earlier runs added.
        int before = comments(4);
        EditText input = (EditText) answer.findViewById(R.id.topic_etAnswer);
        input.setText("数字真的很重要。");
        answer.findViewById(R.id.topic_ibAnswer_send).performClick();
        waitUntil(() -> texts(list, R.id.topic_item_comment).contains("陈静  数字真的很重要。"));
        // An emptied input marks a successful send.
        assertEquals("", input.getText().toString());
        assertEquals(before + 1, comments(4));

        int likes = likes(4);
        // Two taps raise the shown count by exactly one. The screen updates at once, and the
        // server count is polled because the request completes later.
        head.findViewById(R.id.topic_item_like).performClick();
        head.findViewById(R.id.topic_item_like).performClick();
        assertEquals(String.valueOf(likes + 1), text(head, R.id.topic_item_likeNum));
        waitUntil(() -> likes(4) == likes + 1);

        answer.findViewById(R.id.topic_back).performClick();
        // Back finishes with result code 101 and an "answer" extra. The extra's islike field
        // equals the new like count.
        assertEquals(101, shadowOf(answer).getResultCode());
        TopicAnswer back = (TopicAnswer) shadowOf(answer).getResultIntent().getSerializableExtra("answer");
        assertEquals(4, back.id);
        assertEquals(likes + 1, back.islike);

        // Without an answer every row is a comment.
        ArrayList<TopicComment> all = api().getCommentsByAnswer(4, 1).toBlocking().first().data.list;
        // With a null answer the adapter has no head row, so the comment text views match the list
        // one to one.
        list.setAdapter(new TopicAnswerAdapter(answer, null, all));
        assertEquals(all.size(), texts(list, R.id.topic_item_comment).size());
    }

    /** Answer passed in; empty input refused; no network reported; -1 logs in silently and sends once; comments page. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void emptyCommentRefusedNotLoginResendsCommentsPage() throws Exception {
        logIn();
        // A fresh topic and answer keep the counts exact. Ten comments fill exactly one page.
        int topic = newTopic("四六级词汇书推荐");
        api().addAnswer("用真题词汇就够了", topic).toBlocking().first();
        TopicAnswer given = api().getAnswersByTopic(topic, 1).toBlocking().first().data.list.get(0);
        for (int i = 1; i <= 10; i++) api().addComment(given.id, "评论 " + i).toBlocking().first();
        RecyclerView list = open(new Intent(RuntimeEnvironment.getApplication(), TopicAnswerActivity.class).putExtra("answer", given));
        TopicAnswerActivity answer = (TopicAnswerActivity) list.getContext();
        // 12 rows are the answer head, 10 comments and the footer.
        assertEquals(12, list.getAdapter().getItemCount());
        answer.findViewById(R.id.topic_ibAnswer_send).performClick();
        // An empty input is refused with a toast before any request.
        assertEquals("请填写你的回答", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) answer.findViewById(R.id.topic_etAnswer);
        input.setText("评论 11");
        // The offline send shows the connection toast and dismisses the progress dialog. The text
        // stays in the input, which is why the later send needs no new text.
        offline(() -> answer.findViewById(R.id.topic_ibAnswer_send).performClick());
        waitUntil(() -> "连接服务器失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        logOut();
        answer.findViewById(R.id.topic_ibAnswer_send).performClick();
        waitUntil(() -> input.getText().length() == 0);
        // Still 12 rows: the sent comment is not added to the loaded first page.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling past the end loads page 2, giving 13 rows: the head, 11 comments and the
        // footer.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // The second scroll brings the last rows into view so they are bound before they are read.
        list.scrollBy(0, 100000);
        List<String> shown = texts(list, R.id.topic_item_comment);
        assertEquals("陈静  评论 11", shown.get(shown.size() - 1));
        assertEquals(View.VISIBLE, row(list, 12).findViewById(R.id.foot_no_more).getVisibility());
        // The server holds 11 comments, so the retried send went through once.
        assertEquals(11, comments(given.id));
    }
}
