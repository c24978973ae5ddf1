/*
 * Closes the order activity on click, so the user returns to the screen below it in the back
 * stack.
 */
package com.dalnorix.modules.user.center.ui;

import android.view.View;

class OrderFinishClickListener implements View.OnClickListener {

    final UserOrderActivity activity;
    OrderFinishClickListener(UserOrderActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
