/*
 * Extends WebView with hidden scroll bars, touch handling that stops scrollable ancestors from
 * taking gestures started on the page, and scroll listeners fed from onScrollChanged. It keeps the
 * clients passed to the setters so the getters return them, and records the screen position of the
 * latest touch in rawX and rawY. Visible child views are re-measured and laid out at positions
 * stored in maps keyed by each view's tag. destroy removes the view from its parent first and then
 * sets the flag read by isDestroyed.
 */
package expo.modules.usercenter.jsbridge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBridgeWebView extends WebView {
    private static final String TAG = "MyBridgeWebView";
    private static final int TOUCH_SLOP = 10; // 根据实际情况调整敏感度

    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;

    private boolean hasRootBackground = false;
    public float rawX = 0;
    public float rawY = 0;

    private boolean destroyed = false;

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 添加WebView的滚动监听接口
     */
    public interface OnWebViewScrollChanged {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * 监听的接口列表
     */
    private List<OnWebViewScrollChanged> scrollListeners;

    // 上一次的滚动位置X坐标
    private int lastScrollX;
    // 上一次的滚动位置Y坐标
    private int lastScrollY;

    /**
     * Each child's String tag is the key into the position and size maps.
     */
    private List<View> childViews = new ArrayList<>();
    private HashMap<String, Integer> childLefts = new HashMap<>();
    private HashMap<String, Integer> childTops = new HashMap<>();
    private HashMap<String, Integer> childWidths = new HashMap<>();
    private HashMap<String, Integer> childHeights = new HashMap<>();
    private int childLeft;
    private int childTop;

    private boolean isMeasured = false;

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollBars();
    }

    public MyBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollBars();
    }

    public MyBridgeWebView(Context context) {
        super(context);
        initScrollBars();
    }

    // 查找父级ScrollView
    private ViewParent findScrollParent(View view) {
        // Climbs the ancestors recursively and returns the first ViewPager, list or scroll view.
        // If there is none, the climb ends at the first parent that is not a View, and that parent
        // is returned. Null comes back only when there is no parent at all.
        if (view == null || view.getParent() == null) return null;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewPager || parent instanceof AbsListView
                || parent instanceof ScrollView || parent instanceof HorizontalScrollView) {
            return parent;
        }
        if (parent instanceof View) {
            return findScrollParent((View) parent);
        }
        return parent;
    }

    private void initScrollBars() {
        // 隐藏滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 添加监听滚动的方法
     */
    public void addScrollListener(OnWebViewScrollChanged listener) {
        // The list is created on first use; null listeners and ones already registered, compared
        // with equals, are ignored.
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    /**
     * 移除监听 Scroll 监听器
     * @param listener 要移除的监听器
     */
    public void removeScrollListener(OnWebViewScrollChanged listener) {
        if (listener != null && scrollListeners != null && !scrollListeners.isEmpty()) {
            if (scrollListeners.contains(listener)) {
                scrollListeners.remove(listener);
            }
        }
    }

    /**
     * 重写方法 Destroy
     */
    @Override
    public void destroy() {
        // The cast assumes the parent is a ViewGroup. The destroyed flag is set only after
        // super.destroy returns.
        if(getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        super.destroy();
        destroyed = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a down event, onInterceptTouchEvent resets the drag state. If it does not intercept,
        // onTouchEvent runs early and asks the scrolling ancestor not to intercept. Normal
        // dispatch still follows, so onTouchEvent can see the same down event twice.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (!onInterceptTouchEvent(ev)) {

                onTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns only what setWebChromeClient stored, so it is null until that setter is called on
     * this view.
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Becomes true at the first draw where the root view has a background, and is never reset.
        if (hasRootBackground == false && getRootView().getBackground() != null) {
            hasRootBackground = true;
        }
    }

    private boolean isDragging = false;
    long touchDownTime;
    float touchDownY;
    float touchDeltaY;

    private float downX, downY;
    // 移动超过 TOUCH_SLOP 时拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts once the pointer moves more than TOUCH_SLOP pixels from the down position on
        // either axis. Example: a down at (100, 200) then a move to (104, 212) gives deltas 4 and
        // 12, and 12 > 10 marks a drag. Up clears the flag; other actions leave it unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                isDragging = Math.abs(deltaX) > TOUCH_SLOP || Math.abs(deltaY) > TOUCH_SLOP;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }

        if (isDragging){
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every visible child needs a String tag with entries in childLefts and childTops, because
        // unboxing a missing value throws. Example: left 20, top 100 and a 50x30 measured size
        // place the child at (20, 100, 70, 130).
        super.onLayout(changed, l, t, r, b);
        // 插入子 view 之后，需要去布局
        if(childViews!=null){
            for (View view:childViews){
                if (view.getVisibility() == View.VISIBLE) {
                    String key = (String) view.getTag();
                    childLeft = childLefts.get(key);
                    childTop = childTops.get(key);
                    view.layout(childLeft, childTop, childLeft+view.getMeasuredWidth(),
                            childTop+ view.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each visible child is measured again at exactly its current measured size, so its size
        // does not follow the web view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 插入子 view 之后，需要去 measure
        if(childViews!=null){
            for (View view:childViews){
                if (view.getVisibility() == View.VISIBLE) {
                    int viewWidth = view.getMeasuredWidth();
                    int viewHeight = view.getMeasuredHeight();
                    view.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListeners != null && !scrollListeners.isEmpty()) {
            for (OnWebViewScrollChanged listener : scrollListeners) {
                if (listener != null) {
                    listener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A single-finger down asks the scrolling ancestor to stop intercepting, and up or cancel
        // hands control back, so the page keeps the gestures it starts.
        ViewParent scrollParent = findScrollParent(this);
        if (scrollParent != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && MotionEventCompat.getPointerCount(event) == 1) {
                scrollParent.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                scrollParent.requestDisallowInterceptTouchEvent(false);
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下动作
                touchDownTime = System.currentTimeMillis();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:// 抬起动作
                // Positive when the finger moved down between the down and up events.
                touchDeltaY = event.getY() - touchDownY;
                break;
        }

        rawX = event.getRawX();
        rawY = event.getRawY();

        try {
            // Focus is requested on any touch if the view lacks it. An exception from WebView's
            // own handling is printed, and the event is still reported as consumed.
            if (!isFocused()) {
                requestFocus();
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }
}
