/*
 * Spaces RecyclerView items apart by giving each item a top offset of space pixels, except the
 * item at adapter position 0.
 */
package com.dalnorix.common.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;
		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
				RecyclerView.State state) {
			// 除第一项外，每项顶部留出间距
			if(parent.getChildAdapterPosition(view)!=0)
				outRect.top = space;
		}
	}
