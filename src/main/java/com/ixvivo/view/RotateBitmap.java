/*
 * Pairs a bitmap with a rotation in degrees and derives the rotated size and a drawing matrix from
 * them. Callers read getMatrix and the rotated dimensions together so that drawing fits the turned
 * bounds.
 */
package com.ixvivo.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class  RotateBitmap {

    public static final String TAG = "RotateBitmap";

    public RotateBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mRotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        mBitmap = bitmap;
        // Normalises the rotation, so 450 is stored as 90.
        mRotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    public RotateBitmap() {
        mRotation = 0;
    }

    public int getRotation() {
        return mRotation;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Shifts the bitmap centre to the origin, rotates it, then shifts it to the centre of the
     * rotated bounds. For a 400x300 bitmap at 90 degrees, that is (-200,-150), then the rotation,
     * then (+150,+200), so the image lands in 0..300 by 0..400.
     */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        if (mRotation != 0) {
            // Rotate around the bitmap center, then move into the rotated bounds.
            int cx = mBitmap.getWidth() / 2;
            int cy = mBitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(mRotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public boolean isSwapped() {
        // Integer division counts whole quarter turns: 90 and 270 swap width and height, 180 does
        // not, and 45 counts as zero turns.
        return mRotation / 90 % 2 != 0;
    }

    public int getRotatedHeight() {
        return isSwapped() ? mBitmap.getWidth() : mBitmap.getHeight();
    }

    public int getRotatedWidth() {
        return isSwapped() ? mBitmap.getHeight() : mBitmap.getWidth();
    }

    /**
     * Afterwards the bitmap reference is null, and getBitmap returns null.
     */
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    private Bitmap mBitmap;
    private int mRotation = 0;
}
