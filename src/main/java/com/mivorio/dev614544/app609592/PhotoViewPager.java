/*
 * A ViewPager that adds only the package-visible pendingTarget field. Its inflation constructor
 * forwards context and attributes unchanged.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * A page the pager is still heading for; cleared once a page is selected.
     */
    Object pendingTarget;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
