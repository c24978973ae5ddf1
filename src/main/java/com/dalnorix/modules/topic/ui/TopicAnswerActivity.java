/*
 * Shows one answer with its comments and lets the user comment on it. The answer comes either as a
 * serialized "answer" extra, in which case comments load at once, or as an "answerId" extra from
 * newIntent, in which case it is fetched by id. Each request runs on an io thread, while mapping
 * and observers run on the main thread. Load-more on the list calls retry. Leaving by the back key
 * or the back button returns the answer with result code 101.
 */
package com.dalnorix.modules.topic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.topic.adapter.TopicAnswerAdapter;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicComment;

import java.util.ArrayList;

public class TopicAnswerActivity extends BaseActivity implements View.OnClickListener, RetryListener {

    LoadMoreRecyclerView answerList;
    private RelativeLayout editLayout;
    RelativeLayout progressLayout;
    private ImageButton backButton;
    private EditText answerInput;
    private ImageButton sendButton;
    private TextView titleView;

    ArrayList<TopicComment> comments;
    TopicAnswerAdapter answerAdapter;
    TopicAnswer answer;
    /**
     * retry asks for page + 1 and never changes page itself.
     */
    int page = 0, total = 0;
    /**
     * Stays -1 until loadAnswer finds an id; a value of -1 sends loading down the by-id path.
     */
    private int answerId = -1;
    private final String logTag = TopicAnswerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_answer);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
        comments = new ArrayList<>();

        // answer is still null at this point; loadAnswer passes it in later through setAnswer.
        answerAdapter = new TopicAnswerAdapter(this, answer, comments);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerList.setAdapter(answerAdapter);
        answerList.setLoadState(101);
        loadAnswer();
    }

    private void initViews() {
        answerList = (LoadMoreRecyclerView) findViewById(R.id.topic_rvAnswer);
        editLayout = (RelativeLayout) findViewById(R.id.topic_rlEdit);
        progressLayout = (RelativeLayout) findViewById(R.id.progressBar);
        backButton = (ImageButton) findViewById(R.id.topic_back);
        answerInput = (EditText) findViewById(R.id.topic_etAnswer);
        sendButton = (ImageButton) findViewById(R.id.topic_ibAnswer_send);
        titleView = (TextView) findViewById(R.id.topic_title);

        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public static Intent newIntent(Context packageContext,
                                   int answerId) {
        Intent i = new Intent(packageContext, TopicAnswerActivity.class);
        i.putExtra("answerId", answerId);
        return i;
    }

    private void loadAnswer() {
        try {
            // Without an "answer" extra, as with newIntent, reading answer.id throws. The catch
            // logs it, answerId stays -1, and the by-id path below runs.
            answer = (TopicAnswer) getIntent().getSerializableExtra("answer");//上一个界面传来
            answerId = answer.id;//回答id
            // Reached only when an answer arrived, so on the by-id path the progress layout stays
            // visible here.
            progressLayout.setVisibility(View.GONE);
            if (answer != null) {
                answerAdapter.setAnswer(answer);
                answerList.setLoadMoreListener(this);
                // Loads the first comment page: page + 1, with page still at 0.
                retry();
            }
        } catch (Exception e) {
            AppLog.logWarn(logTag, "answer =" + answer);
        }
        if (answerId == -1) {
            try {
                // For example, newIntent(context, 42) sets answerId to 42 and the answer is
                // fetched by that id. A missing extra gives -1, which is still requested.
                answerId = getIntent().getIntExtra("answerId", -1);//得到他的回答id
            } catch (Exception e) {
                AppLog.logWarn(logTag, "answerId =" + answerId);
            }
            loadAnswerById(answerId);
        }
    }

    private void loadComments(int page, int answerId) {
        // A new observer on each call carries the requested page number.
        requestComments(new TopicAnswerListObserver(this, page), page, answerId);
    }

    private void requestComments(rx.Observer<ArrayList<TopicComment>> subscriber,
                                 int page, int answerId) {
        // observeOn comes first, so only the call itself runs on the io thread;
        // TopicAnswerListFunc and the observer run on the main thread.
        RetrofitClient.getApiService(getApplicationContext())
                .getCommentsByAnswer(answerId, page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new TopicAnswerListFunc(this))
                .subscribe(subscriber);
    }

    private void loadAnswerById(int answerId) {
        requestAnswer(new TopicAnswerObserver(this, answerId), answerId);
    }

    private void requestAnswer(rx.Observer<TopicAnswer> subscriber,
                               int answerId) {
        RetrofitClient.getApiService(getApplicationContext())
                .getAnswerDetail(answerId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new TopicAnswerMapper(this))
                .subscribe(subscriber);
    }

    void submitAnswer(int answerId, EditText answerInput) {
        // Rejects a null field, empty text or an id of 0 or less. Text made only of spaces passes.
        if (answerInput == null || answerInput.getText()
                .toString()
                .equals("") || answerId <= 0) {
            showToast("请填写你的回答");
            return;
        }

        // Indeterminate dialog that this method never dismisses; the observer receives it along
        // with the input field and the id.
        ProgressDialog dialog = ProgressDialog.show(this, null, "正在回答..", true);
        RetrofitClient.getApiService(getApplicationContext())
                .addComment(answerId, answerInput.getText()
                        .toString())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new TopicAnswerSubmitObserver(this, dialog, answerInput, answerId));
    }

    public void likeAnswer(int answerId) {
        // The response goes to TopicAnswerEmptyObserver; nothing here changes the answer's like
        // flag.
        RetrofitClient.getApiService(getApplicationContext())
                .likeAnswer(answerId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new TopicAnswerEmptyObserver(this));
    }

    @Override
    public void retry() {
        // Reads answer.id, so answer must be set. On the serialized path it is set before this
        // activity becomes the load-more listener.
        loadComments(page + 1, answer.id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as the toolbar back button; every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("answer", answer);
            setResult(101, intent);
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_back:
                Intent intent = new Intent();
                intent.putExtra("answer", answer);
                setResult(101, intent);
                finish();
                break;
            case R.id.topic_ibAnswer_send:
                // The send button does nothing until an answer is loaded.
                if (answer != null) submitAnswer(answer.id, answerInput);
                break;
            default:
                break;
        }
    }
}
