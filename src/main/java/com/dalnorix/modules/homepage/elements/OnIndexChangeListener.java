/*
 * Callback that receives the new current index after a step to another image.
 */
package com.dalnorix.modules.homepage.elements;

public interface OnIndexChangeListener {
    public void onIndexChanged(int index);
}
