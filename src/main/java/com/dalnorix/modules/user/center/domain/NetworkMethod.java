package com.dalnorix.modules.user.center.domain;

import rx.o;

/**
 * Load contract for one T, read from the cache or from the network.
 */
public interface NetworkMethod<T> {

    void fetchData();
    void fetchDataByCache(final o<T> observer);
    void fetchDataByNetWork(final o<T> observer, Integer OK);

}
