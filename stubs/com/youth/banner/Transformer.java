// Stand-in for Banner 1.4.x (com.youth.banner.Transformer), written for this project: the page
// animations a Banner accepts.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Only Default is offered here, unlike the library's many page animations.
 */
public class Transformer {
    /** The plain slide from page to page. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
