/*
 * After login, refetches user info with the same subscriber and user id the mapper held.
 */
package com.dalnorix.modules.topic.ui;

import com.dalnorix.common.LoginGate;

class UserInfoRetry extends LoginGate {
    final UserInfoMapper mapper;

    UserInfoRetry(UserInfoMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void onLoggedIn() {
        mapper.activity.fetchUserInfo(mapper.subscriber, mapper.userId);
    }
}
