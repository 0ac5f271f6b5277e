package com.mc.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that the detail layouts declare for article content.
 */
public class MyWebView extends WebView {
    /**
     * Layout inflation calls this two-argument constructor for a view declared in XML.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
