package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the SpinKit loading spinner (not served here): a plain ProgressBar that layouts
 * can inflate.
 */
public class SpinKitView extends ProgressBar {

    /**
     * Ignores SpinKit's style attributes, unlike the library.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
