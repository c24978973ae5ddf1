/*
 * A second password-reset screen with its own back button. It reuses the forget_* view ids and the
 * same two recovery endpoints. Inputs are checked locally before any request: the phone needs at
 * least 11 characters and the new password at least 6. Code replies go to ResetPswCodeObserver,
 * which starts the countdown, and reset replies go to ResetPswResultObserver, which opens login.
 * Requests run on io, and replies arrive on the main thread.
 */
package com.dalnorix.modules.signup.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPswActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static and package-visible, so both observers read it through the class name.
     */
    static String logTag = ResetPswActivity.class.getSimpleName();

    private Toolbar toolbar;
    private ImageView backButton;
    private EditText phoneInput;
    private EditText authCodeInput;
    /**
     * Package-visible because ResetPswCodeObserver hands it to the countdown.
     */
    Button authCodeButton;
    private EditText passwordInput;
    private Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_activity);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
    }

    private void initViews(){
        toolbar = (Toolbar)findViewById(R.id.listening_toolbar);
        backButton = (ImageView) findViewById(R.id.back);
        phoneInput = (EditText)findViewById(R.id.forget_et_phone);
        authCodeInput = (EditText)findViewById(R.id.forget_et_authCode);
        authCodeButton = (Button)findViewById(R.id.forget_bt_authCode);
        passwordInput = (EditText)findViewById(R.id.forget_et_password);
        resetButton = (Button)findViewById(R.id.forget_bt_resetPsw);
        backButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_bt_authCode:
                String phone = phoneInput.getText().toString();
                // Only a minimum length is checked: 10 characters are rejected, while 11 or more
                // are sent as typed.
                if(phone.length() < 11)
                    showToast("手机位数错误");
                else
                    requestAuthCode(phone);
                break;
            case R.id.forget_bt_resetPsw:
                String psw = passwordInput.getText().toString();
                // Five characters are rejected and six are sent; no trimming is done.
                if(psw.length() < 6)
                    showToast("密码需要大于六位");
                else
                    resetPassword(psw);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void requestAuthCode(String phone){
        // This passes the activity as context, where ForgetPswActivity passes the application
        // context.
        RetrofitClient.getApiService(this)
                .findPasswordStep1(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetPswCodeObserver(this));
    }

    private void resetPassword(String psw){
        // The code is read from its field at this point, while the password arrives already
        // checked; the phone is not sent.
        RetrofitClient.getApiService(this)
                .findPasswordStep2(authCodeInput.getText().toString(), psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetPswResultObserver(this));
    }
}
