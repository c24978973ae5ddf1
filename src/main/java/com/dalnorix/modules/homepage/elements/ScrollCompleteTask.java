package com.dalnorix.modules.homepage.elements;

class ScrollCompleteTask implements Runnable {
    final Image3DSwitchView owner;
    final int mode;

    ScrollCompleteTask(Image3DSwitchView owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * After a scroll to the next or previous image, request a new layout of the view
     */
    @Override
    public void run() {
        // Only next (0) and previous (1) need a relayout; after snapBack (2) the children are
        // already in place.
        if (this.mode == 0 || mode == 1) {
            owner.needsLayout = true;
            owner.requestLayout();
        }
    }
}
