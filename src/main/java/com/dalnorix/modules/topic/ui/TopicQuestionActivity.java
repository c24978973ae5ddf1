/*
 * Screen for posting a new question topic. The user types a title and content, picks one field
 * through TopicChooseFieldActivity, and publishes. The chosen field comes back through
 * onActivityResult as a serialized list, which replaces categories and is redrawn as removable
 * tags in the flow layout. publish validates the title and the category, sends addTopic on an io
 * thread, and passes the reply to TopicQuestionSubmitObserver on the main thread.
 */
package com.dalnorix.modules.topic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.widget.FlowLayout;
import com.dalnorix.modules.topic.domain.ChooseField;

import java.util.ArrayList;

public class TopicQuestionActivity extends BaseActivity implements View.OnClickListener {

    TextView wordNumView;
    FlowLayout categoryLayout;
    /**
     * Fields returned by the chooser. It stays null until the first result arrives, and only the
     * first entry's id is sent on publish.
     */
    ArrayList<ChooseField> categories = null;

    private final int pageSize = 20;
    private TextView addCategoryButton;
    private ImageButton backButton;
    private Button publishButton;
    private EditText titleEdit,contentEdit;
    private final String TAG = TopicQuestionActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_question);
        initViews();
    }

    private void initViews(){
        categoryLayout = (FlowLayout) findViewById(R.id.topic_question_flCategory);
        addCategoryButton = (TextView) findViewById(R.id.topic_question_btAddCategory);
        backButton = (ImageButton)findViewById(R.id.topic_question_back);
        wordNumView = (TextView)findViewById(R.id.topic_question_tvWordNum);
        publishButton = (Button)findViewById(R.id.topic_question_publish);
        titleEdit  = (EditText)findViewById(R.id.topic_question_etTitle);
        contentEdit = (EditText)findViewById(R.id.topic_question_etContent);
        //Listeners
        addCategoryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        titleEdit.addTextChangedListener(new TitleWatcher(this));

    }

    private void refreshCategories(){
        // remove the category views, keeping the last child
        categoryLayout.removeViews(0,categoryLayout.getChildCount()-1);
        if(categories!=null) {
            for (int i = 0; i < categories.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout frameLayout = (FrameLayout) inflater.inflate(
                        R.layout.topic_framelayout, null);
                TextView tagView = (TextView) frameLayout.findViewById(R.id.topic_question_btCategory);
                tagView.setBackgroundResource(R.drawable.topic_category_del);
                tagView.setText(categories.get(i).name);
                // The remover receives index i, which matches the tag's position because the tags
                // are inserted at 0 to n-1, ahead of the kept last child.
                tagView.setOnClickListener(new TopicQuestionTagRemover(this,frameLayout,i));

                categoryLayout.addView(frameLayout, i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 100 together with result code 100 is handled. Any other result, such
        // as a cancelled chooser, leaves categories and tags unchanged.
        if(requestCode == 100 && resultCode == 100) {
            try {
                // A failing cast, or a null intent, is caught and logged, and the old tags stay. A
                // null extra sets categories to null, so the refresh clears every tag.
                categories = (ArrayList<ChooseField>) intent.getSerializableExtra("data");
                refreshCategories();
            }catch(Exception ex){
                AppLog.logError(TAG,ex.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.topic_question_btAddCategory:
                // The chooser opens only while no field is chosen. If one is already chosen, a
                // toast says that only one field may be picked.
                if(categories == null){
                    Intent intent = new Intent(this,TopicChooseFieldActivity.class);
                    startActivityForResult(intent,100);
                }else {
                    if(categories.size()<1)
                    {
                        Intent intent = new Intent(this, TopicChooseFieldActivity.class);
                        startActivityForResult(intent, 100);
                    }
                    else
                        showToast("只能选择一个领域");
                }
                break;
            case R.id.topic_question_publish:
                publish();
                break;
            case R.id.topic_question_back:
                finish();
                break;
        }
    }
    final void publish(){
        // The progress dialog is shown before validation, so each early return below must dismiss
        // it.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在发布..", true);
        // An empty title stops publishing, but the content may be empty.
        if(titleEdit.getText().toString().equals("")) {
            showToast("标题不能为空");
            progressDialog.dismiss();
            return;
        }
        //classification
        if(categories==null||categories.size()==0) {
            // Without a chosen field nothing is sent. Otherwise only categories.get(0).id is sent
            // along with the title and content.
            showToast("请选择分类");
            progressDialog.dismiss();
            return;
        }

        //submit the information
        RetrofitClient.getApiService(this).addTopic(titleEdit.getText().toString(), contentEdit.getText().toString(),
                                             categories.get(0).id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new TopicQuestionSubmitObserver(this, progressDialog));
    }
}
