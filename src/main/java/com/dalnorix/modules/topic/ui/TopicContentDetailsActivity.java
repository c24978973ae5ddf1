/*
 * Shows one topic, its paged answers and an answer box. The topic id comes from the "id" extra
 * that newIntent sets. The topic detail is emitted from the cache and then fetched, both through
 * one TopicDetailSubscriber. loadOnce loads the poster's user info at most once, and loadAnswers
 * fetches one page of answers. The answers list is the one the adapter was built with, and retry()
 * asks for the page after page. Network calls subscribe on the io scheduler and deliver on the
 * main thread.
 */
package com.dalnorix.modules.topic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.topic.adapter.TopicContentDetailsAdapter;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicContentDetailSingle;
import com.dalnorix.modules.user.index.domain.UserInfo;

import java.util.ArrayList;

public class TopicContentDetailsActivity extends BaseActivity implements View.OnClickListener, RetryListener {
    LoadMoreRecyclerView detailList;
    TopicContentDetailsAdapter answerAdapter;
    TextView titleView;
    RelativeLayout editLayout;
    RelativeLayout progressLayout;
    private ImageButton sendButton;
    private ImageButton backButton;
    private EditText answerInput;
    /**
     * Stays -1 when the intent has no "id". submitAnswer refuses any id that is not positive.
     */
    private int topicId = -1;

    /**
     * total and page are handed to refreshLoadState after a like change. retry() asks for page +
     * 1.
     */
    int total = -1;
    int page = 0;

    /**
     * Private and only ever set to true, so loadOnce starts its load at most once per activity.
     */
    private boolean loading = false;
    boolean answersRequested = false;

    /**
     * The same list is given to the adapter, so entries changed here are what the list shows.
     */
    ArrayList<TopicAnswer> answers;

    private final String userInfoCacheKey = "dalnorix/user/getBasicInfo";
    private final String topicDetailCacheKey = "topic/getDetailTopic";
    private final String logTag = TopicContentDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_content_details);
        setStatusBarColor(R.color.main_toolbar);
        answers = new ArrayList<>();
        // Must run before loadTopicDetail, which uses topicId.
        readTopicId();
        initViews();
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item_topic)));
        answerAdapter = new TopicContentDetailsAdapter(this, null, answers);
        detailList.setAdapter(answerAdapter);

        loadTopicDetail(topicId);
    }

    private void initViews() {
        detailList = (LoadMoreRecyclerView) findViewById(R.id.topic_rvContentDetails);
        progressLayout = (RelativeLayout) findViewById(R.id.progressBar);
        //底部编辑栏
        editLayout = (RelativeLayout) findViewById(R.id.topic_rlEdit);
        sendButton = (ImageButton) findViewById(R.id.topic_ibDetails_send);
        answerInput = (EditText) findViewById(R.id.topic_etAnswer);
        backButton = (ImageButton) findViewById(R.id.topic_back);
        titleView = (TextView) findViewById(R.id.topic_title);

        // The progress view starts visible before any data arrives.
        progressLayout.setVisibility(View.VISIBLE);
        // Registers this activity, whose retry() requests the next page of answers.
        detailList.setLoadMoreListener(this);
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public static Intent newIntent(Context ctx, int topicId) {
        Intent intent = new Intent(ctx, TopicContentDetailsActivity.class);
        intent.putExtra("id", topicId);
        return intent;
    }

    private void readTopicId() {
        try {
            // Without the extra, getIntExtra returns the -1 default instead of throwing.
            topicId = getIntent().getIntExtra("id", -1);
        } catch (Exception ex) {
            AppLog.logError(logTag, "TopicId?" + ex.toString());
        }
    }

    /**
     * 加载话题内容
     *
     * @param topicId 话题id
     */
    public void loadTopicDetail(int topicId) {
        TopicDetailSubscriber obs = new TopicDetailSubscriber(this, topicId);
        // Cached detail first for an instant view, then the network result through the same
        // subscriber.
        emitTopicDetail(obs, topicId);
        fetchTopicDetail(obs, topicId);
    }

    /**
     * 首次加载话题用户信息
     */
    public void loadOnce(int userId) {
        if (!loading) {
            loading = true;
            UserInfoSubscriber obs = new UserInfoSubscriber(this, userId);
            emitUserInfo(obs, userId);
            fetchUserInfo(obs, userId);
        }
    }

    /**
     * 加载话题回复
     */
    public void loadAnswers(int nextPage, int topicId) {
        // Each page gets a new subscriber that knows its page number.
        fetchAnswers(new AnswerListSubscriber(this, nextPage), nextPage, topicId);
    }

    private void emitUserInfo(rx.Observer<UserInfo> obs, int userId) {
        UserInfo ui = null;
        try {
            // Cached per user; for user 42 the key is "dalnorix/user/getBasicInfo42".
            ui = (UserInfo) cache.getObject(userInfoCacheKey + userId);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (ui != null) {
            rx.Observable.just(ui).asObservable().subscribe(obs);
        }
    }

    /**
     * The mapper is also handed the observer and the user id.
     */
    final void fetchUserInfo(rx.Observer<UserInfo> obs, int userId) {
        RetrofitClient.getApiService(getApplicationContext()).getBasicUserInfo(userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new UserInfoMapper(this, obs, userId))
                .subscribe(obs);
    }

    private void emitTopicDetail(rx.Observer<TopicContentDetailSingle> obs, int topicId) {
        TopicContentDetailSingle tcs = null;
        try {
            // Keyed per topic; topic 7 reads "topic/getDetailTopic7".
            tcs = (TopicContentDetailSingle) cache.getObject(topicDetailCacheKey + topicId);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (tcs != null) {
            rx.Observable.just(tcs).asObservable().subscribe(obs);
        }
    }

    private void fetchTopicDetail(rx.Observer<TopicContentDetailSingle> obs, int topicId)

    {
        RetrofitClient.getApiService(getApplicationContext()).getTopicDetail(topicId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new TopicDetailMapper(this))
                .subscribe(obs);
    }

    /**
     * 提交回复
     */
    void submitAnswer(int topicId, final EditText editText) {
        // Needs a non-null, non-empty text and a positive topic id; otherwise a toast asks for an
        // answer. Text made only of spaces still passes.
        if (editText != null && !editText.getText().toString().equals("") && topicId > 0) {
            // The indeterminate dialog goes to the subscriber together with the edit text and
            // topic id.
            final ProgressDialog pd = ProgressDialog.show(this, null, "正在回答..", true);
            RetrofitClient.getApiService(getApplicationContext()).addAnswer(editText.getText().toString(), topicId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new SubmitAnswerSubscriber(this, pd, editText, topicId));
        } else {
            showToast("请填写你的回答");
        }
    }

    final void fetchAnswers(rx.Observer<ArrayList<TopicAnswer>> obs, int page, int topicId) {
        RetrofitClient.getApiService(this).getAnswersByTopic(topicId, page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new AnswerListMapper(this, obs, page, topicId))
                .subscribe(obs);
    }

    public void likeAnswer(int answerId) {
        RetrofitClient.getApiService(getApplicationContext()).likeAnswer(answerId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new IgnoringSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request and result codes must be 101. data is then read without a null check.
        if (requestCode == 101 && resultCode == 101) {
            TopicAnswer answer = (TopicAnswer) data.getSerializableExtra("answer");
            for (int i = 0; i < answers.size(); i++) {
                // Copies the returned like state onto every answer with the same id, then
                // refreshes the load state with the current page and total.
                if (answer.id == answers.get(i).id)
                    answers.get(i).islike = answer.islike;
            }
            detailList.refreshLoadState(page, total);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void retry() {
        // For example, with page 2 loaded this asks for page 3.
        loadAnswers(page + 1, topicId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_back:
                finish();
                break;

            case R.id.topic_ibDetails_send:
                submitAnswer(topicId, answerInput);
                break;
            default:
                break;
        }
    }
}
