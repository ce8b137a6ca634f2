// Stand-in for the outside banner widget library (package com.ms.banner), written from the app's calls.
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page transformers for {@link Banner#setBannerAnimation(Class)}. */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Scale = ScaleTransformer.class;

    /** Shrinks pages as they move away from the centre. */
    public static class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(MIN_SCALE, 1f - Math.abs(position) * (1f - MIN_SCALE));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
