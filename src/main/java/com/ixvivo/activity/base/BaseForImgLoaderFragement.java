package com.ixvivo.activity.base;

/**
 * Base of the fragments that show pictures through the shared image loader
 * ({@link BaseFragement#bitmapUtils}, set up by initBitmap) with the user state of
 * {@link BaseFragement}.
 */
public class BaseForImgLoaderFragement extends BaseFragement {
}
