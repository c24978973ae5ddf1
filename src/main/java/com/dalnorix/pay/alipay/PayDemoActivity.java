/*
 * Shows an order's title and price and pays it when the button is pressed. The boolean result of
 * PayTask.pay picks the message shown in the result line and the toast.
 */
package com.dalnorix.pay.alipay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;

/**
 * Pays the order in the "order" bundle (title, id, price). Nothing is sent back: the order lists
 * show the new state when they load again.
 */
public class PayDemoActivity extends BaseActivity implements View.OnClickListener {

    private String orderId;
    private double price;

    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        setStatusBarColor(R.color.main_toolbar);

        // The intent must carry the "order" bundle. A missing "price" reads as 0.0, as
        // Bundle.getDouble does for absent keys.
        Bundle order = getIntent().getBundleExtra("order");
        orderId = order.getString("id");
        price = order.getDouble("price");

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.pay_title);
        titleView.setText(order.getString("title"));
        TextView priceView = (TextView) findViewById(R.id.pay_price);
        // The double is formatted with %s, so a price of 12.5 shows "￥12.5" and 12 shows "￥12.0".
        priceView.setText(String.format("￥%s", price));
        Button payButton = (Button) findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);
        resultView = (TextView) findViewById(R.id.pay_result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_button:
                pay();
                break;
        }
    }

    private void pay() {
        // True shows the success text. Anything else tells the user the order is still unpaid.
        if (new PayTask().pay(orderId, price)) {
            resultView.setText("支付成功");
            showToast("支付成功");
        } else {
            resultView.setText("支付未完成，订单仍为未支付");
            showToast("支付未完成");
        }
    }
}
