/*
 * Runs the last sign-up step. It collects a name and a password, checks them locally and sends
 * them to the third registration endpoint. The reply passes through a ResultCheckFunc filter
 * before reaching CredentialSaveSubscriber, which gets the submitted credentials. autoLogin logs
 * in with the username and password read back from the preference store and sends the reply to
 * SignupSuccessSubscriber.
 */
package com.dalnorix.modules.signup.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.component.core.PreferenceStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Signup2Activity extends BaseActivity {

    private EditText nameInput;
    private EditText passwordInput;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup2);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
    }

    private void initViews(){
        nameInput = (EditText)findViewById(R.id.et_name);
        passwordInput = (EditText)findViewById(R.id.et_passwrod);
        doneButton = (Button)findViewById(R.id.bt_done);
        doneButton.setOnClickListener(new Signup2DoneClickListener(this));
    }

    /**
     * The listener calls this. The name must pass CommonUtils.isAllChinese and the password needs
     * more than five characters, so at least six. Failing either check shows a toast and sends
     * nothing.
     */
    final void submit(){
        String username = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if(CommonUtils.isAllChinese(username)) {
            if(password.length() > 5)
                register(username,password);
            else
                showToast("");
        }
        else
            showToast("");
    }

    private void register(String username, String password){
        // subscribeOn still moves the request to io even though it comes after observeOn, and
        // observeOn puts the filter and the subscriber on the main thread.
        RetrofitClient.getApiService(this)
                .registerStep3(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new ResultCheckFunc(this))
                .subscribe(new CredentialSaveSubscriber(this,username,password));
    }

    /**
     * This takes no arguments and reads the credentials back from the preference store, so they
     * must already be stored before it is called.
     */
    final void autoLogin(){
        RetrofitClient.getApiService(this)
                .login(1, PreferenceStore.getUsername(), PreferenceStore.getPassword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignupSuccessSubscriber(this));
    }
}
