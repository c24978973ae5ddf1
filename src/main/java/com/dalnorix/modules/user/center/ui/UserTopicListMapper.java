/*
 * Mapping step of the topic request, applied after UserTopicSuccessFilter. It stores data.rows in
 * the activity's totalRows and passes data.list on as the page of topics.
 */
package com.dalnorix.modules.user.center.ui;

import com.dalnorix.modules.main.domain.Result;
import com.dalnorix.modules.user.center.domain.UserTopicContent;
import com.dalnorix.modules.user.center.domain.UserTopicDetail;

import java.util.ArrayList;

import rx.functions.Func1;

class UserTopicListMapper implements Func1<Result<UserTopicContent>, ArrayList<UserTopicDetail>> {
    final UserTopicActivity activity;

    UserTopicListMapper(UserTopicActivity activity) {
        this.activity = activity;
    }


    @Override
    public ArrayList<UserTopicDetail> call(Result<UserTopicContent> content) {
        // Written on every response, so totalRows tracks the latest count the server reported
        // rather than the -1 it starts at.
        activity.totalRows = content.data.rows;
        return content.data.list;
    }

}
