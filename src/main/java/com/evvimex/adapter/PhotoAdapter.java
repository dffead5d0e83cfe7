/*
 * Shows image files as a grid of tiles and lets the user mark tiles in a selection mode. Each bind
 * loads the path through Glide at the item width by 1.2 times that height. It sets the tile's
 * delete marker from the shared set of selected paths and the current mode. Taps in selection mode
 * add or remove the path from that set before the optional listener is told. setMode rebinds every
 * item, while selectAll rewrites the set and reaches the attached tile views directly through the
 * given layout manager.
 */
package com.evvimex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvimex.meg_ipc.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoAdapter extends RecyclerView.Adapter {

    //正常
    public static final byte MODE_NORMAL = 1;
    //选择
    public static final byte MODE_SELECTE = 2;

    private Context context;
    /**
     * Each entry is a file path that is both the Glide load source and the key kept in the
     * selection set.
     */
    private List<String> dataList;
    private byte mode = MODE_NORMAL;
    private ItemClickListener itemClickListener;
    /**
     * Keyed by path string, so duplicate paths in the list share one selected state.
     */
    private Set<String> selectedDataList;
    /**
     * Used as the Glide target size in pixels, so the tile's height is derived from it.
     */
    private int itemWidth;

    public PhotoAdapter(Context context, List<String> dataList, int itemWidth) {
        this.context = context;
        this.dataList = dataList;
        this.itemWidth = itemWidth;
        selectedDataList = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final String filePath = dataList.get(position);
        // For example, an itemWidth of 300 requests a 300 by 360 image, and the cast truncates any
        // fraction of the height.
        Glide.with(context).load(filePath).override(itemWidth, (int) (itemWidth * 1.2)).into(viewHolder.imageview);
        if (selectedDataList.contains(dataList.get(position))) {
            viewHolder.delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete.setVisibility(View.INVISIBLE);
        }
        // The selection is toggled before the listener runs, so a listener reading
        // getSelectedDataList already sees the new state.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_SELECTE) {
                    if (!selectedDataList.contains(dataList.get(position))) {
                        selectedDataList.add(dataList.get(position));
                        viewHolder.delete.setVisibility(View.VISIBLE);
                    } else {
                        selectedDataList.remove(dataList.get(position));
                        viewHolder.delete.setVisibility(View.INVISIBLE);
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, filePath, mode);
                }
            }
        });
        // In normal mode the marker is hidden even for selected paths, so the selection survives a
        // switch to normal mode but only shows in selection mode.
        if (mode == MODE_SELECTE) {
            if (selectedDataList.contains(dataList.get(position))) {
                viewHolder.delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.delete.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.delete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * notifyDataSetChanged rebinds every shown item so each marker matches the new mode.
     */
    public void setMode(byte mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Only empties the set, and markers already on screen change at their next bind, for example
     * after setMode.
     */
    public void removeSelected() {
        selectedDataList.clear();
    }

    /**
     * Selecting all adds every path at once, regardless of mode. findViewByPosition gives null for
     * positions not laid out, and those tiles pick up their marker from the set when next bound.
     */
    public void selectAll(RecyclerView.LayoutManager layoutManager, boolean selectAll) {
        selectedDataList.clear();
        if (selectAll) {
            selectedDataList.addAll(dataList);
            for (int i = 0; i < dataList.size(); i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    View delete = view.findViewById(R.id.delete);
                    if (delete != null) {
                        delete.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    View delete = view.findViewById(R.id.delete);
                    if (delete != null) {
                        delete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the adapter's own set, so changes made through it decide what later binds show.
     */
    public Set<String> getSelectedDataList() {
        return selectedDataList;
    }

    /**
     * Caches the tile's clickable frame, image and delete marker so binds avoid repeated view
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        FrameLayout layout;
        ImageView imageview;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            imageview = itemView.findViewById(R.id.imageview);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Called after every tap in either mode, with the mode current at that tap.
     */
    public interface ItemClickListener {

        void onItemClick(int position, String path, byte mode);
    }
}
