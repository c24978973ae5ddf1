/*
 * Screen for reviewing one order. It reads the serialized order from the intent and shows its
 * talking title. On send, it trims the text box and posts the text with the order id through the
 * API service, working on the io scheduler and delivering back on the main thread.
 * EvaluateObserver then closes the screen on success or shows the server's message.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Review of the order in the "UserOrder" extra: one text box, sent as the talking's comment.
 */
public class EvaluateIndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate. talking_title and order_id are read from it without a null check, so
     * the intent must carry the extra.
     */
    UserOrderDetail order;

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_index);
        setStatusBarColor(R.color.main_toolbar);
        order = (UserOrderDetail) getIntent().getSerializableExtra("UserOrder");

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.evaluate_title);
        titleView.setText(order.talking_title);
        contentEdit = (EditText) findViewById(R.id.evaluate_content);
        Button sendButton = (Button) findViewById(R.id.evaluate_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the send button use this activity as their listener, and the
        // view id picks the action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.evaluate_send:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        String comment = contentEdit.getText().toString().trim();
        // The text is trimmed first, so a comment of only spaces counts as empty and no request is
        // sent.
        if (comment.isEmpty()) {
            showToast("请输入评价内容");
            return;
        }
        // The comment is keyed by order_id, not by talking_id.
        RetrofitClient.getApiService(this)
                .saveTalkingComment(order.order_id, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EvaluateObserver(this));
    }
}
