/*
 * Shows the login form and sends the typed phone and password to the login endpoint.
 * LoginResultObserver handles the reply and reads the package-visible inputs, login button and
 * skip flag from this activity. Tapping login makes the button unclickable, and the observer
 * restores it when the request ends either way, so one request runs at a time. The other buttons
 * open the reset-password and sign-up screens, and back brings the main screen forward.
 */
package com.dalnorix.modules.signup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.modules.main.ui.DalnoRixActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private final String logTag = LoginActivity.class.getSimpleName();

    private ImageView banner;
    EditText phoneInput;
    EditText passwordInput;
    private Button forgetPswButton;
    Button loginButton;
    private Button signButton;

    /**
     * Decides whether a successful login opens the main screen. It defaults to true and
     * readIntentExtras replaces it with the isSkip extra.
     */
    boolean skipToDalnoRix = true;
    /**
     * Only the latest login request is kept; onDestroy unsubscribes it so a late reply does not
     * reach the observer.
     */
    private Subscription loginSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
        forgetPswButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        signButton.setOnClickListener(this);

        readIntentExtras();
    }

    public void readIntentExtras(){
        try{
            // getBooleanExtra returns true when the extra is absent. If reading the intent throws,
            // the earlier value stays and is written to the log.
            skipToDalnoRix = getIntent().getBooleanExtra("isSkip",true);
        }catch (Exception e){
            Log.w(logTag,"isSkipDalnoRix="+skipToDalnoRix);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
    }

    //初始化界面
    private void initViews(){
        banner = (ImageView)findViewById(R.id.login_banner);
        phoneInput = (EditText)findViewById(R.id.login_et_phone);
        passwordInput = (EditText)findViewById(R.id.login_et_password);
        forgetPswButton = (Button)findViewById(R.id.login_bt_forgetPsw);
        loginButton = (Button)findViewById(R.id.login_bt_login);
        signButton = (Button)findViewById(R.id.login_bt_sign);
    }

    //登录
    private void login(){
        // The constant 1 is passed as is, the same value Signup2Activity's auto-login uses.
        loginSubscription = RetrofitClient.getApiService(getApplicationContext())
                .login(1,phoneInput.getText().toString(), passwordInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResultObserver(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_bt_forgetPsw://打开重置密码界面
                // The forgotten-password button opens ResetPswActivity, not ForgetPswActivity.
                startActivity(new Intent(this, ResetPswActivity.class));
                break;
            case R.id.login_bt_login://登陆
                // Going unclickable before the request means further taps start no parallel logins
                // until the observer restores the button.
                loginButton.setClickable(false);
                login();
                break;
            case R.id.login_bt_sign:
                startActivity(new Intent(this,SignupActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first. CLEAR_TOP with SINGLE_TOP then brings an existing main
        // screen to the front and clears what is above it, rather than stacking a new copy.
        super.onBackPressed();
        Intent intent = new Intent(this,DalnoRixActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
