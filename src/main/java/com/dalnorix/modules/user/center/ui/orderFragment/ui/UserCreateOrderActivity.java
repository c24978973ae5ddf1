/*
 * Order form. onCreate reads the serialized talking detail, and initViews shows its title and
 * fills phone and name from PreferenceStore. Submit trims all three fields, requires a phone and a
 * name, saves them back, and shows a progress dialog. It then sends createOrder for the talking on
 * the io scheduler. CreateOrderObserver dismisses the dialog and, on code 1, calls openPay, which
 * hands title, order id and price to the payment screen.
 */
package com.dalnorix.modules.user.center.ui.orderFragment.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.talking.domain.TalkingDetailContent;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserCreateOrder;
import com.dalnorix.pay.alipay.PayDemoActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Order form for the talking in the "TalkingDetail" extra: phone, real name and a note. The phone
 * and name are remembered for the next order. A created order goes straight on to payment.
 */
public class UserCreateOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The intent must carry this extra. Its talkingshow supplies the title, the talking id and the
     * price used below.
     */
    TalkingDetailContent content;

    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText noteEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_create_order);
        setStatusBarColor(R.color.main_toolbar);
        content = (TalkingDetailContent) getIntent().getSerializableExtra("TalkingDetail");
        initViews();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.create_order_title);
        titleView.setText(content.talkingshow.talkingTitle);
        phoneEdit = (EditText) findViewById(R.id.create_order_phone);
        nameEdit = (EditText) findViewById(R.id.create_order_name);
        noteEdit = (EditText) findViewById(R.id.create_order_note);
        Button submitButton = (Button) findViewById(R.id.create_order_submit);
        submitButton.setOnClickListener(this);

        // The phone and real name of the last order are offered again.
        phoneEdit.setText(PreferenceStore.getOrderNumber());
        nameEdit.setText(PreferenceStore.getOrderName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.create_order_submit:
                createOrder();
                break;
        }
    }

    private void createOrder() {
        String phone = phoneEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String note = noteEdit.getText().toString().trim();
        // The note may be empty; only phone and name are required.
        if (phone.isEmpty() || name.isEmpty()) {
            showToast("请填写手机号和真实姓名");
            return;
        }
        // The values are saved before the request, so they are remembered even if the order then
        // fails.
        PreferenceStore.setOrderNumber(phone);
        PreferenceStore.setOrderName(name);

        // The four-argument show makes the dialog indeterminate and not cancelable, so only
        // CreateOrderObserver closes it.
        ProgressDialog dialog = ProgressDialog.show(this, null, "请稍后..", true);
        RetrofitClient.getApiService(this)
                .createOrder(content.talkingshow.talkingId, phone, name, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateOrderObserver(this, dialog));
    }

    /**
     * Opens payment for the new order with the same "order" bundle the order list sends, and
     * closes the form.
     */
    void openPay(UserCreateOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString("title", content.talkingshow.talkingTitle);
        bundle.putString("id", order.order_id);
        // The price comes from the talking detail, not from the server's order response.
        bundle.putDouble("price", content.talkingshow.talkingPrice);
        Intent intent = new Intent(this, PayDemoActivity.class);
        intent.putExtra("order", bundle);
        startActivity(intent);
        // finish removes the form, so going back from payment does not return to it.
        finish();
    }
}
