package com.dalnorix.modules.user.center.domain;

import rx.o;

/**
 * Paged variant where only the network call takes the page number.
 */
public interface NetworkMethodPage<T> {

    void fetchData(int page);
    void fetchDataByCache(final o<T> observer);
    void fetchDataByNetWork(final o<T> observer, Integer page);
}
