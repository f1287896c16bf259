package com.pritenix.videomaker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the user puts a finger on a cell's drag handle.
 */
public interface DragListener {
    /**
     * The view holder is the cell whose handle was touched, so the drag starts on that cell.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
