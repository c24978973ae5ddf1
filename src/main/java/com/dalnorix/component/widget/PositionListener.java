/*
 * Callback that receives a new current position.
 */
package com.dalnorix.component.widget;

public interface PositionListener {
    void onPositionChanged(int currentPosition);
}
