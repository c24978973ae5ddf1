/*
 * Callback that is run to repeat a failed load.
 */
package com.dalnorix.component.widget;

public interface RetryListener {
    public abstract void retry();
}
