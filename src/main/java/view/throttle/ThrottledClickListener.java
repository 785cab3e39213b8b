/*
 * Click listener that forwards a click to the wrapped OnLimitClickListener only when more than 800
 * ms have passed since the last forwarded click.
 */
package view.throttle;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnLimitClickListener;

public class ThrottledClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL_MS = 800;
    private long lastClickTime = 0;
    private OnLimitClickListener clickListener;

    public ThrottledClickListener(OnLimitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Strictly greater: a click 800 ms after the last accepted one is dropped, one at 801 ms
        // passes. Dropped clicks leave lastClickTime alone, e.g. accepted at 1000, dropped at
        // 1500, accepted at 1801. The first click passes because lastClickTime starts at 0.
        if (currentTimeMillis - lastClickTime > CLICK_INTERVAL_MS) {
            // The time is stored even when the listener is null, so a null listener still
            // throttles.
            lastClickTime = currentTimeMillis;
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
