/*
 * Lets a caller switch a ScrollView's scrolling off and on. MainActivity switches it off when a
 * seek bar drag starts and back on when the drag ends, so a finger that slips vertically moves the
 * bar and not the page. While off, super is never called, so the ScrollView's own drag tracking
 * sees none of the events.
 */
package galrerex.tuhin.com.easyhearing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off, so that dragging a bar does not scroll the
 * page. While off it neither scrolls nor takes touches from its children.
 */
public class LockableScrollView extends ScrollView {
    private boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
