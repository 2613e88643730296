// Stand-in for com.duolingo.open:rtl-viewpager (not served by the registry): a ViewPager for layouts
// that may run right-to-left. This stand-in pages in the order the adapter gives, whatever the
// layout direction.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
