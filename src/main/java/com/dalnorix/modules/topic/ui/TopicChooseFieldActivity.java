/*
 * Lets the user pick one second-level field under a first-level field and hands the pick back to
 * the caller. First-level buttons come from the cache and then from the network, both through one
 * observer. Clicking a button goes to a listener built with this activity. loadSecondFields fills
 * the second row for a first-level id in the same cached-then-fetched way. addChosenField turns a
 * second field into a ChooseField shown as a removable entry and keeps at most one. The finish
 * text returns the chosen list.
 */
package com.dalnorix.modules.topic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.FlowLayout;
import com.dalnorix.modules.topic.domain.ChooseField;
import com.dalnorix.modules.topic.domain.FirstField;
import com.dalnorix.modules.topic.domain.SecondField;

import java.util.ArrayList;

public class TopicChooseFieldActivity extends BaseActivity implements View.OnClickListener {
    private FlowLayout firstFieldLayout;

    private FlowLayout secondFieldLayout;
    /**
     * Holds one removable entry for each element of chosenFields; CategoryRemoveListener gets the
     * entry's frame so it can take it out again.
     */
    FlowLayout chosenFieldLayout;

    ArrayList<FirstField> firstFields = null;
    ArrayList<SecondField> secondFields = null;
    /**
     * Created in onCreate and capped at one element by addChosenField. On finish it is put in the
     * result intent under "data".
     */
    ArrayList<ChooseField> chosenFields = null;

    /**
     * resetSelectedButton gives this button back its unselected text color and background; while
     * it is null that method does nothing.
     */
    Button selectedButton = null;
    /**
     * addChosenField does nothing while this is null. Its name becomes the prefix of the chosen
     * entry's name.
     */
    FirstField selectedFirstField = null;

    private final String firstTypeCacheKey = "talkingType/getFirstTalkingType";
    /**
     * The first-level id is appended before use, so id 3 reads the key
     * "talkingType/getSecondTalkingType3".
     */
    private final String secondTypeCacheKey = "talkingType/getSecondTalkingType";
    private final String logTag = TopicChooseFieldActivity.class.getSimpleName();

    private TextView finishText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_choose_field);
        // Must exist before any second-field button is built, because addSecondFieldView calls
        // contains on it.
        chosenFields = new ArrayList<>();
        initViews();
        loadFirstFields();
    }

    private void initViews() {
        firstFieldLayout = (FlowLayout) findViewById(R.id.topic_choose_flFirst);
        secondFieldLayout = (FlowLayout) findViewById(R.id.topic_choose_flSecond);
        chosenFieldLayout = (FlowLayout) findViewById(R.id.topic_choose_fl);
        finishText = (TextView) findViewById(R.id.topic_choose_toolbar_tvFinish);
        finishText.setOnClickListener(this);
    }

    private void loadFirstFields() {
        // Removes buttons from an earlier load before cached or fetched ones are added.
        firstFieldLayout.removeAllViews();
        TopicChooseFieldFirstObserver obs = new TopicChooseFieldFirstObserver(this);
        // The cached list goes first so buttons show at once. The network request then uses the
        // same observer.
        emitFirstFields(obs);
        fetchFirstFields(obs);
    }

    void loadSecondFields(int id) {
        secondFieldLayout.removeAllViews();
        TopicChooseFieldSecondObserver obs = new TopicChooseFieldSecondObserver(this);
        emitSecondFields(obs, id);
        fetchSecondFields(obs, id);
    }

    private void emitFirstFields(rx.Observer<FirstField> obs) {
        try {
            // The cast is unchecked. Any exception while reading is only logged, so firstFields
            // keeps whatever it held before (null on the first load).
            firstFields = (ArrayList<FirstField>) cache.getObject(firstTypeCacheKey);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (firstFields != null) {
            // Emits each cached FirstField as its own item, matching the Observer<FirstField>
            // type.
            rx.Observable.from(firstFields).asObservable().subscribe(obs);
        }
    }

    private void fetchFirstFields(rx.Observer<FirstField> obs) {
        // The request subscribes on the io scheduler. Because observeOn comes first, the mapper
        // and the flat-map function run on the main thread, and the flat-map turns the response
        // into single FirstField items for the observer.
        RetrofitClient.getApiService(this).getFirstTalkingTypes()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new TopicChooseFieldFirstMapper(this))
                .flatMap(new TopicChooseFieldFirstCacheFunc(this))
                .asObservable()
                .subscribe(obs);
    }

    void addFirstFieldView(final FirstField field) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then added to the first-level row. Every first-level button
        // starts with the unselected background shape_topic_choose_1.
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.topic_flowlayout_field, null);
        final Button btn = ((Button) frameLayout.findViewById(R.id.topic_choose_btField));
        btn.setBackgroundResource(R.drawable.shape_topic_choose_1);
        btn.setText(field.talking_type_name);
        firstFieldLayout.addView(frameLayout);
        btn.setOnClickListener(new TopicChooseFieldFirstClickListener(this, btn, field));
    }

    void addSecondFieldView(final SecondField field) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.topic_flowlayout_field, null);
        final Button btn = ((Button) frameLayout.findViewById(R.id.topic_choose_btField));
        btn.setText(field.talking_type_name);
        // When chosenFields reports this field as contained, the button is drawn selected: second
        // background and white text.
        if (chosenFields.contains(field)) {
            btn.setBackgroundResource(R.drawable.shape_topic_choose_2);
            btn.setTextColor(Color.WHITE);
        } else {
            btn.setBackgroundResource(R.drawable.shape_topic_choose_1);
        }
        secondFieldLayout.addView(frameLayout);
        btn.setOnClickListener(new TopicChooseFieldSecondClickListener(this, btn, field));
    }

    private void fetchSecondFields(rx.Observer<SecondField> obs, int id) {
        RetrofitClient.getApiService(this).getSecondTalkingTypes(id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new SecondFieldMapper(this))
                .flatMap(new TopicChooseFieldSecondCacheFunc(this, id))
                .asObservable()
                .subscribe(obs);
    }

    private void emitSecondFields(rx.Observer<SecondField> obs, int id) {
        try {
            // Keyed per first-level id, so each first-level field has its own cached second list.
            secondFields = (ArrayList<SecondField>) cache.getObject(secondTypeCacheKey + id);
        } catch (Exception ex) {
            AppLog.logError(logTag, ex.toString());
        }
        if (secondFields != null) {
            rx.Observable.from(secondFields).asObservable().subscribe(obs);
        }
    }

    /**
     * 添加自定义分类
     */
    void addChosenField(SecondField field) {
        // Without a selected first-level field, the click has no effect.
        if (selectedFirstField != null) {
            final ChooseField chooseField = new ChooseField();
            chooseField.id = field.talking_type_id;
            // The name joins both levels. For example, first "Art" and second "Film" give
            // "Art-Film".
            chooseField.name = selectedFirstField.talking_type_name + "-" + field.talking_type_name;
            // A field already in the list is ignored without any message.
            if (!chosenFields.contains(chooseField)) {
                //最多选择1个自定义分类
                if (chosenFields.size() >= 1) {
                    showToast("只能选择一个领域!");
                    // Rebuilds the second row, whose button look is taken from chosenFields again.
                    loadSecondFields(selectedFirstField.talking_type_id);
                } else {
                    //进行动态添加
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.topic_flowlayout_field, null);
                    ((Button) frameLayout.findViewById(R.id.topic_choose_btField)).setVisibility(View.INVISIBLE);
                    final TextView textView = (TextView) frameLayout.findViewById(R.id.topic_choosed_btField);
                    textView.setVisibility(View.VISIBLE);
                    textView.setBackgroundResource(R.drawable.topic_category_del_0);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.topicChooseFont1));
                    textView.setText(chooseField.name);
                    chosenFieldLayout.addView(frameLayout);
                    // The listener gets frameLayout, so the same entry can be taken out of the
                    // layout it was added to.
                    textView.setOnClickListener(new CategoryRemoveListener(this, chooseField, frameLayout));
                    // Added last, so the next call's size check already counts this entry.
                    chosenFields.add(chooseField);
                }
            }
        }
    }

    final void resetSelectedButton() {
        if (selectedButton != null) {
            selectedButton.setTextColor(getResources().getColor(R.color.topicChooseFont));
            selectedButton.setBackgroundResource(R.drawable.shape_topic_choose_1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_choose_toolbar_tvFinish:
                //完成
                Intent i = new Intent();
                i.putExtra("data", chosenFields);
                // Result code 100 is the value TopicFragment.onActivityResult looks for.
                setResult(100, i);
                finish();
                break;

            default:
                break;
        }
    }
}
