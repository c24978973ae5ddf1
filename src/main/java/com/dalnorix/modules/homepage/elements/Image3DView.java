/*
 * ImageView that, once it holds a cached bitmap of itself, draws that bitmap scaled about its
 * bottom centre instead of its normal content. Image3DSwitchView calls refreshCache after placing
 * it, and calls setRotateData with its slot (0 to 4, left to right) and the scroll offset. onDraw
 * then uses isInRange to skip drawing when the slot is scrolled out of view, and applyTransform to
 * choose the scale. Every image setter drops the cache and captures a new one.
 */
package com.dalnorix.modules.homepage.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Image3DView extends ImageView {
    private Matrix matrix;
    /**
     * Drawing-cache snapshot reused until it is recycled or the image changes; while it is absent,
     * onDraw falls back to normal ImageView drawing.
     */
    private Bitmap cachedBitmap;
    private float rotateOffset;
    private int rotateMode;
    private int viewportWidth;
    private int drawWidth;

    public Image3DView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        matrix = new Matrix();
    }


    public void refreshCache() {
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            cachedBitmap = getDrawingCache();
        }
        viewportWidth = Image3DSwitchView.viewWidth;
        // The child is laid out gapSize narrower on each side, so this is the full slot width,
        // itemOffset.
        drawWidth = getWidth() + Image3DSwitchView.gapSize * 2;
    }

    /**
     * set the position of this image among the visible images and the current scroll offset
     * @param rotateMode   position of the image among the visible images
     * @param scrollOffset the current horizontal scroll offset
     */
    public void setRotateData(int rotateMode, int scrollOffset) {
        this.rotateMode = rotateMode;
        rotateOffset = scrollOffset;
    }


    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        cachedBitmap = null;
        refreshCache();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        cachedBitmap = null;
        refreshCache();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        cachedBitmap = null;
        refreshCache();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        cachedBitmap = null;
        refreshCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            if (isInRange()) {
                applyTransform();
                canvas.drawBitmap(cachedBitmap, matrix, null);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    private void applyTransform() {
        float scale = 1.0F;
        switch (rotateMode) {
            case 0:
                // 0.9259259 plus 0.07407409 is 1, so side images sit at about 93% and grow to full
                // size over one width of scroll.
                matrix.setScale(0.9259259F, 0.9259259F, getWidth() / 2, getHeight());
                break;
            case 1:
                // The left neighbour grows only while scrolling toward the previous image: width
                // 600 and offset -300 give 0.963.
                if (rotateOffset < 0.0F) {
                    rotateOffset = Math.abs(rotateOffset);
                    scale = rotateOffset / getWidth() * 0.07407409F + 0.9259259F;
                    matrix.setScale(scale, scale, getWidth() / 2, getHeight());
                } else {
                    matrix.setScale(0.9259259F, 0.9259259F, getWidth() / 2, getHeight());
                }
                break;
            case 2:
                rotateOffset = Math.abs(rotateOffset);
                // The centre image shrinks as it moves away: offset 300 with width 600 gives
                // 0.963, and offset 600 gives the side scale.
                scale=1.0F-rotateOffset/getWidth()*0.07407409F;
                matrix.setScale(scale, scale, getWidth() / 2, getHeight());
                break;
            case 3:
                if (rotateOffset > 0.0F) {
                    rotateOffset = Math.abs(rotateOffset);
                    scale = rotateOffset / getWidth() * 0.07407409F + 0.9259259F;
                    // Clamped at 1, so a scroll longer than one width does not enlarge it further.
                    matrix.setScale(scale > 1.0F ? 1.0F : scale, scale > 1.0F ? 1.0F : scale, getWidth() / 2, getHeight());
                } else {
                    matrix.setScale(0.9259259F, 0.9259259F, getWidth() / 2, getHeight());
                }
                break;
            case 4:
                matrix.setScale(0.9259259F, 0.9259259F, getWidth() / 2, getHeight());
            default:
                break;
        }
    }

    public boolean isInRange() {
        boolean result = true;
        switch (rotateMode) {
            case 0:
                // Integer arithmetic; with viewportWidth 1000 and drawWidth 600, slot 0 is drawn
                // only while the offset is below -400, which is where its right edge reaches the
                // left border.
                if (!(rotateOffset < (viewportWidth - drawWidth) / 2 - drawWidth)) {
                    result = false;
                }
                break;
            case 1:
                // In the same example, slot 1 is hidden once the offset exceeds 200 and its right
                // edge passes the left border.
                if (rotateOffset > (viewportWidth - drawWidth) / 2) {
                    result = false;
                }
                break;
            case 2:
                // The centre slot stays drawn within half the viewport plus half an image in
                // either direction: 800 in the example.
                if (rotateOffset > viewportWidth / 2 + drawWidth / 2 || rotateOffset < -viewportWidth / 2 - drawWidth / 2) {
                    result = false;
                }
                break;
            case 3:
                // Slot 3 is hidden once the offset falls below -200 in the example.
                if (rotateOffset < -(viewportWidth - drawWidth) / 2) {
                    result = false;
                }
                break;
            case 4:
                // Slot 4 is drawn only past offset 400, when its left edge crosses the right
                // border.
                if (!(rotateOffset > drawWidth - (viewportWidth - drawWidth) / 2)) {
                    result = false;
                }
                break;
            default:
                result = false;
        }
        return result;
    }
}
