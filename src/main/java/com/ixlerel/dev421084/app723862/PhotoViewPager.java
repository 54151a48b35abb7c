package com.ixlerel.dev421084.app723862;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screens' pager. They clear pendingTarget each time a page is selected.
 */
public class PhotoViewPager extends ViewPager {

    Object pendingTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
