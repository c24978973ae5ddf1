/*
 * Runs two-step password recovery. One button sends the typed phone number to request a code, and
 * on status 1 the shared countdown locks that button. The other button sends the code and a new
 * password, and on status 1 the login screen opens. Both requests run on the io scheduler and
 * deliver replies on the main thread. Each subscription goes into one composite that is
 * unsubscribed in onDestroy, so replies arriving after the screen closes do not reach its
 * observers.
 */
package com.dalnorix.modules.signup.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener{

    final String logTag = ForgetPswActivity.class.getSimpleName();
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * authCodeButton and logTag are package-visible because ForgetPswResultObserver hands them to
     * the countdown.
     */
    Button authCodeButton;
    private EditText phoneInput;
    private EditText authCodeInput;
    private EditText passwordInput;
    private Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        initViews();
    }

    private void initViews(){
        phoneInput = (EditText)findViewById(R.id.forget_et_phone);
        authCodeButton = (Button)findViewById(R.id.forget_bt_authCode);
        authCodeInput = (EditText)findViewById(R.id.forget_et_authCode);
        passwordInput = (EditText)findViewById(R.id.forget_et_password);
        resetButton = (Button)findViewById(R.id.forget_bt_resetPsw);
        authCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    private void requestAuthCode(){
        // The phone text is read at tap time, and every tap adds one more subscription to the
        // composite.
        Subscription subscription = RetrofitClient.getApiService(getApplicationContext())
                .findPasswordStep1(phoneInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ForgetPswResultObserver(this));
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unsubscribed, the composite also unsubscribes anything added later, so this is done
        // only at the end of the activity.
        subscriptions.unsubscribe();
    }

    private void resetPassword(){
        // length counts raw characters with no trimming: five are rejected with a toast, while six
        // or more are sent.
        if(passwordInput.length() < 6)
            showToast("密码位数不能少于6位");
        else {
            // Only the code and the new password are sent; the phone from step one is not part of
            // this request.
            Subscription subscription = RetrofitClient.getApiService(getApplicationContext())
                    .findPasswordStep2(authCodeInput.getText().toString(), passwordInput.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ForgetPswSuccessObserver(this));
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two buttons registered in initViews; other ids are ignored.
        switch (v.getId()){
            case R.id.forget_bt_authCode:
                requestAuthCode();
                break;
            case R.id.forget_bt_resetPsw:
                resetPassword();
                break;
        }
    }
}
