/*
 * Stand-in for the ConvenientBanner library, which no registry serves; written from its callers.
 * A page holder: createView makes the page view, UpdateUI binds the page's data to it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
