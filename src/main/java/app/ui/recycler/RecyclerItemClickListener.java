/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks that carry the
 * item's adapter position. onInterceptTouchEvent passes events to a GestureDetector and fires
 * onItemClick when the detector reports a finished single tap over a child. The detector's
 * onLongPress fires onItemLongClick on its own. Touches are never intercepted, so scrolling and
 * the children's own touch handling carry on as usual.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {

        void onItemLongClick(View view, int position);

        public void onItemClick(View view, int position);
    }

    public GestureDetector gestureDetector;
    public OnItemClickListener listener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    OnItemClickListener current = RecyclerItemClickListener.this.listener;
                    if (current != null) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION when the view
                        // has no current adapter position.
                        current.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Reads as: there is a child under the touch, a listener is set, and the detector reports
        // a tap. Because of short-circuiting, the detector only receives events that land on a
        // child while a listener is set.
        if (!(childView == null || listener == null || !gestureDetector.onTouchEvent(e))) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false leaves the event with the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
