/*
 * Contract for loading a T either from cache or from the network, with each result going to an rx
 * Observer.
 */
package com.dalnorix.modules.user.center.domain;

import rx.Observer;

public interface NetworkMethod<T> {

    void fetchData();
    void fetchDataByCache(final Observer<T> observer);
    void fetchDataByNetWork(final Observer<T> observer, Integer parameter);

}
