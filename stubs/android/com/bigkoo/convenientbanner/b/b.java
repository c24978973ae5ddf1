/*
 * Stand-in for the ConvenientBanner library, which no registry serves; written from its callers.
 * A page holder: a(Context) makes the page view, a(Context, int, T) binds the page's data to it.
 */
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b<T> {

    View a(Context context);

    void a(Context context, int position, T data);
}
