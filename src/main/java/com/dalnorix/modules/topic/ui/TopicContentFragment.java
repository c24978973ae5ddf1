/*
 * Shows one list of topics: the user's own topics when the field id is -1, or else the topics of
 * that field. The field id comes from the "id" argument. The view and its data are built once and
 * reused on later onCreateView calls. Each load builds a subscriber for its page, emits the cached
 * list unless it is a refresh, then fetches that page. The first page is 1, and fetching it also
 * sends message 1 to the loading handler.
 */
package com.dalnorix.modules.topic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.SpaceItemDecoration;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.LoadMoreRecyclerView;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.topic.adapter.TopicContentAdapter;
import com.dalnorix.modules.topic.domain.TopicContentDetail;

import java.util.ArrayList;

public class TopicContentFragment extends Fragment {
    private RelativeLayout rootLayout;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView listView;
    TopicContentAdapter adapter;
    ArrayList<TopicContentDetail> details;

    private OnRefreshListener refreshListener;
    RefreshHandler loadingHandler;

    DalnoRixActivity activity;

    int page = 0;
    /**
     * -1 until setArguments runs. A bundle without "id" gives 0 from getInt, which selects field
     * topics for field 0.
     */
    int fieldId = -1;
    int total = -1;

    private final String userTopicsCacheKey = "topic/getNewTopicsByUser";
    private final String fieldTopicsCacheKey = "topic/getAllTopicByFieldID";
    private final String logTag = TopicContentFragment.class.getSimpleName();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, since getInt is called on it directly.
        fieldId = args.getInt("id");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DalnoRixActivity, because its cache is used to read stored topic
        // lists.
        activity = (DalnoRixActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; later calls return the same root, so the list and loaded data outlive
        // view re-creation.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_topic_content, container, false);

            // Created before bindViews, which attaches it to the refresh layout.
            refreshListener = new RefreshListener(this);

            details = new ArrayList<>();

            // Must exist before loadTopics, because fetching page 1 sends it a message.
            loadingHandler = new RefreshHandler(this);

            bindViews(rootLayout);
            //设置布局
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item_topic)));
            //加载内容
            loadTopics(1, fieldId, false);
            listView.setLoadMoreListener(new LoadMoreListener(this));
        }
        return rootLayout;
    }

    private void bindViews(RelativeLayout rootLayout) {
        listView = (LoadMoreRecyclerView) rootLayout.findViewById(R.id.topic_rvContent);
        refreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.topic_srContent);
        emptyView = (TextView) rootLayout.findViewById(R.id.topic_tvNOContent);

        refreshLayout.setOnRefreshListener(refreshListener);
    }

    void loadTopics(int page, int fieldId, boolean refresh) {
        // -1 is the field id that means the user's own topics.
        if (fieldId == -1) {
            //分类id为-1时加载用户话题
            loadUserTopics(page, refresh);
        } else {
            loadFieldTopics(page, fieldId, refresh);
        }
    }

    private void loadFieldTopics(int nextPage, int fieldId, boolean refresh) {
        TopicListSubscriber obs = new TopicListSubscriber(this, nextPage);
        // A refresh skips the cache, so only the network result reaches the subscriber.
        if (!refresh) {
            emitFieldTopics(obs, fieldId);
        }
        fetchFieldTopics(obs, nextPage, fieldId);
    }

    private void loadUserTopics(int nextPage, boolean refresh) {
        TopicListEmptySubscriber obs = new TopicListEmptySubscriber(this, nextPage);
        if (!refresh) {
            emitUserTopics(obs);
        }
        fetchUserTopics(obs, nextPage);
    }

    private void emitUserTopics(rx.Observer<ArrayList<TopicContentDetail>> obs) {
        ArrayList<TopicContentDetail> topics = null;
        try {
            topics = (ArrayList<TopicContentDetail>) activity.cache.getObject(userTopicsCacheKey);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        // An empty cached list is not emitted.
        if (topics != null && topics.size() > 0) {
            rx.Observable.just(topics).subscribe(obs);
        }
    }

    private void emitFieldTopics(rx.Observer<ArrayList<TopicContentDetail>> obs, int categId) {
        ArrayList<TopicContentDetail> topics = null;
        try {
            // Keyed per field; field 7 reads "topic/getAllTopicByFieldID7".
            topics = (ArrayList<TopicContentDetail>) activity.cache.getObject(fieldTopicsCacheKey + categId);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (topics != null && topics.size() > 0) {
            rx.Observable.just(topics).subscribe(obs);
        }
    }

    /**
     * 从网络获取用户话题
     *
     * @param page page
     */
    final void fetchUserTopics(rx.Observer<ArrayList<TopicContentDetail>> obs, int page) {
        // Only the first page sends message 1 to the handler.
        if (page == 1) {
            loadingHandler.sendEmptyMessage(1);
        }
        // The mapper is given this fragment, the page and the observer.
        RetrofitClient.getApiService(getContext()).getNewTopics(page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new TopicListMapper(this, page, obs))
                .subscribe(obs);
    }

    /**
     * 从网络获取分类话题
     *
     * @param page    page 页码
     * @param categId 分类id
     */
    private void fetchFieldTopics(rx.Observer<ArrayList<TopicContentDetail>> obs, int page, final int categId) {
        if (page == 1) {
            loadingHandler.sendEmptyMessage(1);
        }
        // The field mapper gets the field id instead of the observer.
        RetrofitClient.getApiService(getContext()).getTopicsByField(categId, page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new FieldTopicsMapper(this, page, categId))
                .subscribe(obs);
    }
}
