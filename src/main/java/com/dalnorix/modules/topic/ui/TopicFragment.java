/*
 * Hosts the topic home screen: a horizontal strip of second-level field tabs, a pager of topic
 * lists, and an entry to ask a question. First-level fields are emitted from the activity cache
 * and then fetched, each as one whole list. loadFieldGroup does the same for the second-level
 * fields of a first-level id. populateFragments builds one TopicContentFragment per page: page 0
 * shows the user's topics and page i shows secondFields[i - 1]. The static firstVisit flag decides
 * which page opens.
 */
package com.dalnorix.modules.topic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.topic.adapter.TopicFragmentAdapter;
import com.dalnorix.modules.topic.adapter.TopicTabsAdapter;
import com.dalnorix.modules.topic.domain.FirstField;
import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

public class TopicFragment extends Fragment implements View.OnClickListener {
    DalnoRixActivity activity;
    private RecyclerView tabRecycler;
    private RecyclerView recommendRecycler;
    private LinearLayout questionLayout;

    private TabLayout tabLayout;
    public ViewPager viewPager;

    TopicTabsAdapter tabAdapter;

    private RelativeLayout rootLayout;

    /**
     * The pager adapter is given this list, so populateFragments refills it in place and then
     * notifies the adapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Static, so shared by every instance. It becomes false after the first onStop and from then
     * on makes the pager open page 1.
     */
    public static boolean firstVisit = true;

    //分类模版
    ArrayList<FirstField> firstFields = null;
    ArrayList<SecondField> secondFields = null;

    //缓存key
    private final String firstTypeCacheKey = "talkingType/getFirstTalkingType";
    private final String secondTypeCacheKey = "talkingType/getSecondTalkingType";
    private final String logTag = TopicFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DalnoRixActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and then reused.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_topic, container, false);
            bindViews(rootLayout);

            secondFields = new ArrayList<>();
            // The tab adapter is given this list when it is created.
            tabAdapter = new TopicTabsAdapter(this, secondFields);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabRecycler.setLayoutManager(mLayoutManager);
            tabRecycler.setAdapter(tabAdapter);
            recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

            loadTopicFields();
        }
        return rootLayout;
    }

    private void bindViews(RelativeLayout rootLayout) {
        Toolbar toolbar = (Toolbar) rootLayout.findViewById(R.id.topic_include_toolbar);
        // Uses the activity set in onAttach, so onAttach has to run before the view is built.
        activity.setSupportActionBar(toolbar);

        questionLayout = (LinearLayout) rootLayout.findViewById(R.id.topic_question);
        tabRecycler = (RecyclerView) rootLayout.findViewById(R.id.topic_rvTabs);
        recommendRecycler = (RecyclerView) rootLayout.findViewById(R.id.topic_rvTabs_recommend);
        tabLayout = (TabLayout) rootLayout.findViewById(R.id.topic_tabLayout);
        viewPager = (ViewPager) rootLayout.findViewById(R.id.topic_vp);

        questionLayout.setOnClickListener(this);
        viewPager.setAdapter(new TopicFragmentAdapter(getFragmentManager(), fragments));
    }

    /**
     * 加载页面子控件
     *
     * @param length length
     */
    void populateFragments(int length) {
        // Selects the first tab before the pages are rebuilt.
        selectTab(0);
        fragments.clear();
        // For example, length 4 gives pages with ids -1, secondFields[0], secondFields[1] and
        // secondFields[2]. So secondFields must hold at least length - 1 entries.
        for (int i = 0; i < (length); i++) {
            Bundle b = new Bundle();
            TopicContentFragment fragment = new TopicContentFragment();
            if (i == 0) {
                b.putInt("id", -1);
            } else {
                b.putInt("id", secondFields.get(i - 1).talking_type_id);
            }
            fragment.setArguments(b);
            fragments.add(fragment);
        }
        // Called after the list is refilled, so the pager sees the new pages.
        viewPager.getAdapter().notifyDataSetChanged();

        if (firstVisit) {
            viewPager.setCurrentItem(0);
        } else {
            // Only when there are at least two pages does a later visit open page 1 and select its
            // tab.
            if (fragments != null && fragments.size() > 1) {
                viewPager.setCurrentItem(1);
                selectTab(1);
            }
        }
        // One listener only: the one from an earlier build of the pages goes first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_question:
                startActivity(new Intent(activity, TopicQuestionActivity.class));
                break;
            default:
                break;
        }
    }

    final void selectTab(int position) {
        // The tab index is one ahead of the page. Position 2 stores 3 and scrolls the strip to 3,
        // while position 0 stores 1 and scrolls to 0.
        tabAdapter.selectedTab = position + 1;
        tabAdapter.notifyDataSetChanged();
        if (position == 0) {
            tabRecycler.scrollToPosition(position);
        } else {
            tabRecycler.scrollToPosition(position + 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes every later population of the pages open page 1.
        firstVisit = false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据加载
    ///////////////////////////////////////////////////////////////////////////
    private void loadTopicFields() {
        FirstFieldsSubscriber obs = new FirstFieldsSubscriber(this);
        // The cached list goes to the subscriber first, then the network result through the same
        // subscriber.
        emitFirstFields(obs);
        fetchFirstFields(obs);
    }

    public void loadFieldGroup(int id) {
        SecondFieldsSubscriber obs = new SecondFieldsSubscriber(this, id);
        emitSecondFields(obs, id);
        fetchSecondFields(obs, id);
    }

    private void emitFirstFields(rx.Observer<ArrayList<FirstField>> obs) {
        try {
            firstFields = (ArrayList<FirstField>) activity.cache.getObject(firstTypeCacheKey);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (firstFields != null) {
            // The whole list is emitted as a single item, matching the
            // Observer<ArrayList<FirstField>> type.
            rx.Observable.just(firstFields).asObservable().subscribe(obs);
        }
    }

    private void fetchFirstFields(rx.Observer<ArrayList<FirstField>> obs) {
        // Because observeOn comes before map, the mapping function runs on the main thread.
        RetrofitClient.getApiService(getActivity()).getFirstTalkingTypes()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new FragmentFirstFieldFunc(this))
                .asObservable()
                .subscribe(obs);
    }

    private void fetchSecondFields(rx.Observer<ArrayList<SecondField>> obs, int firstId) {
        RetrofitClient.getApiService(getActivity()).getSecondTalkingTypes(firstId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new FragmentSecondFieldFunc(this, firstId))
                .asObservable()
                .subscribe(obs);
    }

    private void emitSecondFields(rx.Observer<ArrayList<SecondField>> obs, int id) {
        try {
            // Keyed per first-level id; id 5 reads "talkingType/getSecondTalkingType5".
            secondFields = (ArrayList<SecondField>) activity.cache.getObject(secondTypeCacheKey + id);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (secondFields != null) {
            rx.Observable.just(secondFields).asObservable().subscribe(obs);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is handled, whatever the request code. The first-level id is read
        // from the "id" extra (-1 when absent), and data must not be null.
        if (resultCode == 100) {
            loadFieldGroup(data.getIntExtra("id", -1));
        }
    }
}
