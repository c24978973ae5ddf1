/*
 * Paged form of the same contract: fetchData takes a page number, and the network call receives it
 * as its Integer argument.
 */
package com.dalnorix.modules.user.center.domain;

import rx.Observer;

public interface NetworkMethodPage<T> {

    void fetchData(int page);
    void fetchDataByCache(final Observer<T> observer);
    void fetchDataByNetWork(final Observer<T> observer, Integer page);
}
