// Stand-in for the StartApp SDK's Banner: plain, an empty view that is only shown or hidden; nothing loads, no callback fires.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner view placed in layouts. It draws nothing; showBanner and hideBanner only toggle its
 * visibility, and the listener is never called (a failure callback would bounce the caller
 * between ad networks for ever).
 */
public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever loads, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void setBannerListener(BannerListener listener) {
    }
}
