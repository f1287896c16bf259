package com.pritenix.videomaker.Helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenix.videomaker.Adapter.ImageAdapter;

import java.util.Collections;

/**
 * Drags the arrange screen's cells in every grid direction; a move swaps the two images in the
 * picked list that the picker and the arrange screen share (the adapter holds
 * ActivityImagepicker.selectedImages itself).
 */
public class DragCallback extends ItemTouchHelper.Callback {
    public ImageAdapter adapter;

    public DragCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions, for moves in a grid; swipe flags are 0, so no cell can be swiped
        // away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // Changes the list the picker holds too, so both screens see the new order; returning true
        // tells the helper the move was done.
        Collections.swap(adapter.images, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
