/*
 * Lets the user pick one second-level field under a first-level field and hands that choice back
 * to the caller. First-level buttons are built first from the cached list and then from the
 * network, and loadSecondFields does the same for one parent id. selectSecondField turns a choice
 * into a ChooseField named parent-child and shows it as a chip. It adds to chosenFields only while
 * that list is empty. Every observer and listener built here receives this activity, and the state
 * they use is package-private.
 */
package com.dalnorix.modules.topic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

public class ChooseFieldActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same key as TopicCategoryActivity's categoryKey, so both screens read one cached first-level
     * list.
     */
    private final String firstFieldsKey = "talkingType/getFirstTalkingType";//缓存key
    private final String secondFieldsKey = "talkingType/getSecondTalkingType";

    private final String logTag = ChooseFieldActivity.class.getSimpleName();
    /**
     * selectSecondField ignores every choice while this is null, and uses its name as the first
     * half of the chip label.
     */
    FirstField selectedFirstField=null;
    private FlowLayout firstFieldLayout, secondFieldLayout;//一级和二级
    FlowLayout chosenFieldLayout;//选定的
    private TextView finishView;//完成按钮
    ArrayList<FirstField> firstFields =null;
    ArrayList<SecondField> secondFields=null;
    ArrayList<ChooseField> chosenFields=null;
    /**
     * Read here only by resetSelectedButton, which restyles the button but leaves this reference
     * in place.
     */
    Button lastSelectedButton=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_choose_field);
        // Must exist before any second-level button is built, because addSecondFieldButton and
        // selectSecondField call contains on it without a null check.
        chosenFields=new ArrayList<>();
        initViews();
        loadFields();
    }

    private void initViews() {
        firstFieldLayout = (FlowLayout) findViewById(R.id.topic_choose_flFirst);
        secondFieldLayout = (FlowLayout) findViewById(R.id.topic_choose_flSecond);
        chosenFieldLayout = (FlowLayout) findViewById(R.id.topic_choose_fl);
        finishView = (TextView) findViewById(R.id.topic_choose_toolbar_tvFinish);
        finishView.setOnClickListener(this);
    }

    private void loadFields() {
        firstFieldLayout.removeAllViews();
        ChooseFieldSubscriber subscriber = new ChooseFieldSubscriber(this);
        // The cached list is emitted synchronously on the main thread, so its buttons exist before
        // the network request is issued. The same subscriber then receives the network items.
        emitCachedFirstFields(subscriber);//请求缓存
        fetchFirstFields(subscriber);//请求网络
    }

    void loadSecondFields(int fieldId) {
        // Drops the previous parent's buttons. The new ones come first from this parent's cache
        // entry and then from the network, through one observer.
        secondFieldLayout.removeAllViews();
        ChooseFieldSecondObserver subscriber = new ChooseFieldSecondObserver(this);
        emitCachedSecondFields(subscriber, fieldId);//请求缓存
        fetchSecondFields(subscriber, fieldId);//请求网络
    }

    private void emitCachedFirstFields(rx.Observer<FirstField> subscriber) {
        try {
            // A failure to read or cast the cached object is only logged, and the network fetch
            // still runs afterwards.
            firstFields = (ArrayList<FirstField>) cache
                    .getObject(firstFieldsKey);

        } catch (Exception e) {
            AppLog.logError(logTag, e.toString());
        }
        if (firstFields != null) {
            rx.Observable.from(firstFields).asObservable()
                    .subscribe(subscriber);
        }
    }

    private void fetchFirstFields(rx.Observer<FirstField> subscriber) {
        RetrofitClient.getApiService(this)
                .getFirstTalkingTypes()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new ChooseFieldFirstMapper(this))
                .flatMap(new ChooseFieldFirstCacheFunc(this))
                .asObservable()
                .subscribe(subscriber);
    }

    void addFirstFieldButton(FirstField field) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.topic_flowlayout_field, null);
        Button button = (Button) frameLayout.findViewById(R.id.topic_choose_btField);
        button.setBackgroundResource(R.drawable.shape_topic_choose_1);
        button.setText(field.talking_type_name);
        firstFieldLayout.addView(frameLayout);
        button.setOnClickListener(new ChooseFieldFirstClickListener(this, button, field));
    }

    void addSecondFieldButton(SecondField field) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.topic_flowlayout_field, null);
        Button button = (Button) frameLayout.findViewById(R.id.topic_choose_btField);
        button.setText(field.talking_type_name);
        // ArrayList.contains calls field.equals on each ChooseField, and SecondField.equals
        // compares hash codes. A button is therefore drawn as chosen when a chosen entry's hash
        // code equals this id.
        if (chosenFields.contains(field)) {
            button.setBackgroundResource(R.drawable.shape_topic_choose_2);
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundResource(R.drawable.shape_topic_choose_1);
        }
        secondFieldLayout.addView(frameLayout);
        button.setOnClickListener(new ChooseFieldSecondClickListener(this,button,field));
    }

    private void fetchSecondFields(rx.Observer<SecondField> subscriber, int fieldId) {
        RetrofitClient.getApiService(this)
                .getSecondTalkingTypes(fieldId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new ChooseFieldSecondMapper(this))
                .flatMap(new ChooseFieldSecondCacheFunc(this, fieldId))
                .asObservable()
                .subscribe(subscriber);
    }

    private void emitCachedSecondFields(rx.Observer<SecondField> subscriber, int fieldId) {
        try {
            secondFields = (ArrayList<SecondField>) cache
                    .getObject(secondFieldsKey + fieldId);
        } catch (Exception e) {
            AppLog.logError(logTag, e.toString());
        }
        if (secondFields != null) {
            rx.Observable.from(secondFields)
                    .asObservable()
                    .subscribe(subscriber);
        }
    }

    void selectSecondField(SecondField secondField) {
        if (selectedFirstField !=null) {
            ChooseField field=new ChooseField();
            field.id=secondField.talking_type_id;
            field.name= selectedFirstField.talking_type_name+"-"+secondField.talking_type_name;
            // Whether an entry counts as already chosen depends on ChooseField.equals; a repeated
            // choice does nothing.
            if (!chosenFields.contains(field)) {
                // With one entry already present, any different choice is refused.
                if (chosenFields.size() >= 1) {
                    showToast("只能选择一个领域!");
                    // Rebuilding the buttons styles each one from chosenFields again, so the
                    // refused button is drawn as unchosen.
                    loadSecondFields( selectedFirstField.talking_type_id);
                } else {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.topic_flowlayout_field, null);
                    Button button = (Button) frameLayout.findViewById(R.id.topic_choose_btField);
                    button.setBackgroundResource(R.drawable.shape_topic_choose_0);
                    button.setTextColor(getResources().getColor(R.color.topicChooseFont1));
                    button.setText(field.name);
                    chosenFieldLayout.addView(frameLayout);
                    button.setOnClickListener(new ChooseFieldTagRemover(this,field,frameLayout));
                    chosenFields.add(field);

                }
            }
        }
    }

    final void resetSelectedButton() {
        // Restores the default text color and shape of the last selected button.
        if (lastSelectedButton != null) {
            lastSelectedButton.setTextColor(getResources().getColor(R.color.topicChooseFont));
            lastSelectedButton.setBackgroundResource(R.drawable.shape_topic_choose_1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topic_choose_toolbar_tvFinish:
                Intent intent=new Intent();
                // The list goes in whole as a Serializable extra. If nothing was chosen, the
                // caller gets an empty list, not null.
                intent.putExtra("data",chosenFields);
                setResult(100,intent);
                finish();
                break;
            default:
                break;
        }

    }


}
