/*
 * Forwards taps on the done button to Signup2Activity.submit, which does all the checking.
 */
package com.dalnorix.modules.signup.ui;

import android.view.View;

class Signup2DoneClickListener implements View.OnClickListener {

    final Signup2Activity activity;

    Signup2DoneClickListener(Signup2Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
