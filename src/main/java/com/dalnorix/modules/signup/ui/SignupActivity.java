/*
 * Runs the first sign-up screen. One button asks the first registration endpoint for a code for
 * the typed phone, and VerifyCodeSubscriber handles the reply. The sign-up button sends the typed
 * code to the second endpoint, and SignupResultSubscriber handles that reply. Sign-up is sent only
 * while the agreement box is checked, and the agreement link opens AgreementActivity. logTag, the
 * phone input and both buttons are package-visible, so other classes in this package can reach
 * them.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.user.center.ui.AgreementActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignupActivity extends BaseActivity implements View.OnClickListener{

    final String logTag = SignupActivity.class.getSimpleName();

   EditText phoneInput;
    Button authCodeButton;
    private EditText authCodeInput;
    private TextView agreementLink;
   Button signUpButton;
    private CheckBox agreeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews(){
        phoneInput = (EditText)findViewById(R.id.signup_et_phone);
        authCodeButton = (Button)findViewById(R.id.signup_bt_authCode);
        authCodeInput = (EditText)findViewById(R.id.signup_et_authCode);
        signUpButton = (Button)findViewById(R.id.signup_bt_signUp);
        agreeCheckBox = (CheckBox)findViewById(R.id.check_box);
        agreementLink = (TextView)findViewById(R.id.agreement);
        authCodeButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
    }

    /**
     * The phone is read in onClick at tap time and passed in; the subscription is not kept.
     */
    private void requestAuthCode(String phone){
        RetrofitClient.getApiService(this)
                .registerStep1(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerifyCodeSubscriber(this));
    }

    private void signUp(String authCode){
        // An unchecked box shows the agreement toast and sends nothing, so the button stays
        // clickable.
        if(agreeCheckBox.isChecked()) {
            // Going unclickable before the request means further taps do nothing while the button
            // stays in that state.
            signUpButton.setClickable(false);
            RetrofitClient.getApiService(this)
                    .registerStep2(authCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SignupResultSubscriber(this));
        }
        else
            showToast("请阅读并且同意“校园说协议”");
    }

    @Override
    public void onClick(View v) {
        // Three ids are handled. The check box has no listener and is read only when sign-up is
        // tapped.
        switch (v.getId()){
            case R.id.signup_bt_authCode:
                requestAuthCode(phoneInput.getText().toString());
                break;
            case R.id.signup_bt_signUp:
                signUp(authCodeInput.getText().toString());
                break;
            case R.id.agreement:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }
    }
}
