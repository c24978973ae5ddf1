/*
 * Shows one talk, chosen by the id extra, as a detail header plus comments in a load-more list,
 * with join, share, back and refresh buttons. Detail data is read first from a cache entry keyed
 * per id and then from the network, each handed to its own TalkingDetailSubscriber. fetchData runs
 * on create, on restart and on refresh. Comments are fetched one page at a time through loadPage,
 * which the list's retry callback drives. The join button sends the user to order creation,
 * payment or the order list, depending on the order state in the loaded content.
 */
package com.dalnorix.modules.talking.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.component.widget.RetryListener;
import com.dalnorix.modules.talking.adapter.TalkingDetailAdapter;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;
import com.dalnorix.modules.user.center.domain.NetworkMethod;
import com.dalnorix.modules.user.center.ui.UserOrderActivity;
import com.dalnorix.modules.user.center.ui.orderFragment.ui.UserCreateOrderActivity;
import com.dalnorix.pay.alipay.PayDemoActivity;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkingDetailActivity extends BaseActivity implements View.OnClickListener,
        RetryListener, NetworkMethod<TalkingDetailContent> {

    // view
    private ImageView backView;
    ImageView shareButton;
    TextView priceView;
    Button joinButton;
    RelativeLayout bottomLayout;
    LoadMoreRecyclerView recyclerView;
    TalkingDetailAdapter adapter;
    RelativeLayout progressLayout;
    ProgressDialog progressDialog;
    RelativeLayout errorLayout;
    private Button refreshButton;

    // data
    int page = 0;
    // real time data
    TalkingDetailContent content;

    // cache
    String cacheKey = "talking/talkingshow";
    private int talkingId;

    // Necessary variables
    static String tag = TalkingDetailActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talking_detail);
        setStatusBarColor(R.color.main_toolbar);
        // A missing extra gives id 0, which is then used in both the cache key and the network
        // request.
        talkingId = getIntent().getIntExtra("id", 0);
        // each screen keeps its own key, built from the base and this talk's id
        cacheKey = "talking/talkingshow" + talkingId;

        initViews();
        fetchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from another activity reloads the detail, so data such as the
        // pay state is read again.
        fetchData();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.talking_toolbar);
        bottomLayout = (RelativeLayout) findViewById(R.id.talking_bottom);
        setSupportActionBar(toolbar);
        backView = (ImageView) findViewById(R.id.talking_back);
        shareButton = (ImageView) findViewById(R.id.talking_share);
        priceView = (TextView) findViewById(R.id.tv_price);
        joinButton = (Button) findViewById(R.id.bt_join);    // 参与
        progressLayout = (RelativeLayout) findViewById(R.id.progressBar);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        errorLayout = (RelativeLayout) findViewById(R.id.erro);
        refreshButton = (Button) findViewById(R.id.refresh);
        // The dialog is created once and hidden at once, so the refresh button can later call
        // show() on this same instance.
        progressDialog = ProgressDialog.show(this, "加载中", "请稍后", true, false);
        progressDialog.dismiss();

        backView.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes a view clickable again. share()
        // dereferences content, so the button starts unclickable.
        shareButton.setClickable(false);
        refreshButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreListener(this);

        // Created with both data arguments null, so the list can be attached before any answer
        // arrives.
        adapter = new TalkingDetailAdapter(this, null, null);
        recyclerView.setAdapter(adapter);

        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * create the intent for this activity
     *
     * @param context the context of this activity
     * @return the intent for this activity
     */
    public static Intent createIntent(Context context, int talkingId) {
        // Puts the id under the same "id" key that onCreate reads, where a missing value falls
        // back to 0.
        Intent intent = new Intent(context, TalkingDetailActivity.class);
        intent.putExtra("id", talkingId);
        return intent;
    }

    /**
     * Get the data to init the view
     */
    @Override
    public void fetchData() {
        // Cached data goes to one subscriber; the network answer gets a new one, so it is bound last.
        Observer<TalkingDetailContent> subscriber = new TalkingDetailSubscriber(this);
        fetchDataByCache(subscriber);
        fetchDataByNetWork(new TalkingDetailSubscriber(this), talkingId);
    }

    @Override
    public void fetchDataByCache(Observer<TalkingDetailContent> subscriber) {
        // get from cache, blocking maybe
        TalkingDetailContent cache = null;
        try {
            cache = (TalkingDetailContent) this.cache.getObject(cacheKey);
        } catch (Exception e) {
            AppLog.logError(tag, e.toString());
        }

        // A cache miss emits nothing, so in that case the network answer alone fills the screen.
        if (cache != null) {
            Observable.just(cache).subscribe(subscriber);
        }
    }

    @Override
    public void fetchDataByNetWork(Observer<TalkingDetailContent> subscriber, Integer parameter) {
        // TalkingDetailCheckFunc is after observeOn, so it runs on the main thread. Only answers
        // it passes reach TalkingDetailFunc.
        RetrofitClient.getApiService(this).getTalkingDetail(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new TalkingDetailCheckFunc(this))
                .map(new TalkingDetailFunc(this))
                .subscribe(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.talking_back:
                finish();
                break;
            case R.id.talking_share:
                share();
                break;
            case R.id.bt_join:
                // Order state 10 or 0 opens order creation with the whole content serialized.
                // State 1 opens payment with the title, order id and price. Any other value opens
                // the user's order list. content and its payState must be non-null when the button
                // is pressed.
                if ((content.payState.orderState == 10) || (content.payState.orderState == 0)) {
                    Intent intent = new Intent(this, UserCreateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TalkingDetail", content);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (content.payState.orderState == 1) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", content.talkingshow.talkingTitle);
                    mBundle.putString("id", content.payState.orderId);
                    mBundle.putDouble("price", content.talkingshow.talkingPrice);
                    Intent mIntent = new Intent(this, PayDemoActivity.class);
                    mIntent.putExtra("order", mBundle);
                    startActivity(mIntent);
                } else {
                    startActivity(UserOrderActivity.newIntent(this));
                }
                break;
            case R.id.refresh:
                // The dialog is shown before refetching, and both fetches then run again with
                // fresh subscribers.
                progressDialog.show();
                fetchData();
                break;
            default:
                break;
        }
    }

    private void loadPage(int pageNumber) {
        // Comments for this talk come from their own endpoint. Only answers that pass
        // TalkingReviewSuccessFunc reach TalkingReviewFunc, and each page gets a subscriber bound
        // to its page number.
        RetrofitClient.getApiService(this).getTalkingComments(talkingId, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new TalkingReviewSuccessFunc(this))
                .map(new TalkingReviewFunc(this))
                .subscribe(new TalkingReviewSubscriber(this, pageNumber));
    }

    @Override
    public void retry() {
        // Requests the page after page, which starts at 0, so the first load-more asks for page 1.
        loadPage(page + 1);
    }


    /* 分享 */
    private void share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain"); // 纯文本
        // Builds the share text from the talk's title and id, with the detail string resource
        // between them, so content.talkingshow must already be loaded.
        String text = "校园说-" + content.talkingshow.talkingTitle + " "
                + getString(R.string.talking_detail) + content.talkingshow.talkingId
                + " （来自校园说-献给迷茫中的你）";
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
    }
}
