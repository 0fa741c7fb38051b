/*
 * Watches a RecyclerView's touch stream through a GestureDetector and reports taps and long
 * presses on its items. onInterceptTouchEvent passes every event to the detector. When a single
 * tap completes, the detector returns true, and the item under that last event is reported and the
 * event intercepted. A long press is reported from the detector's own callback, which looks up the
 * item under the press point. Nothing else is intercepted, so scrolling and the items' own touches
 * proceed.
 */
package galnovan;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on an item of a RecyclerView into onItemClick and a long press into
 * onLongItemClick, each with the item's view and adapter position. Add it with
 * recyclerView.addOnItemTouchListener.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector's onTouchEvent report the up event of a
                // tap, which onInterceptTouchEvent turns into onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The detector passes only the event, so the item is found again from the
                // RecyclerView captured by the constructor. A press over empty space reports
                // nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null)
                    RecyclerItemClickListener.this.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
            }
        });
        // Without a double-tap listener a quick second tap counts as a tap of its own.
        gestureDetector.setOnDoubleTapListener(null);
    }

    /**
     * Every event goes through the gesture detector (so it sees the whole press); a tap completed
     * over an item reports that item.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        // The child is looked up from this event's coordinates; for a tap that is the up event, so
        // the item under the lifting finger is reported.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Returning true makes the RecyclerView intercept this event, so the item view gets a
            // cancel instead of the up.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
