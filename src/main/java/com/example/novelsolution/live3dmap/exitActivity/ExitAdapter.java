/*
 * Turns a list of ExitIconDetail entries into rows inflated from adp_exit. A ViewHolder finds the
 * row's icon and title views and sets its click handler once, when the row is created;
 * onBindViewHolder then fills those views from the entry at the position. The handler reads the
 * listener field at tap time, so a listener set after the rows exist still receives taps.
 */
package com.example.novelsolution.live3dmap.exitActivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelsolution.live3dmap.R;

import java.util.List;

/**
 * The exit screen's grid: a row with the icon and the title of each entry; a tap tells the
 * listener the row's position.
 */
public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ViewHolder> {

    public interface OnExitItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Kept by reference, so getItemCount and onBindViewHolder always read whatever the list holds
     * at that moment.
     */
    private final List<ExitIconDetail> list;
    private OnExitItemClickListener onExitItemClickListener;

    public ExitAdapter(List<ExitIconDetail> list) {
        this.list = list;
    }

    public void setOnExitItemClickListener(OnExitItemClickListener listener) {
        onExitItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView, while parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_exit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.icon.setImageResource(list.get(position).getIcon());
        holder.title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(v -> {
                // With no listener set, taps are ignored. The position is read when the tap
                // happens, so it reflects the row's current binding; during a pending layout
                // change it can be RecyclerView.NO_POSITION (-1), which the listener receives
                // unchanged.
                if (onExitItemClickListener != null) onExitItemClickListener.OnItemClick(v, getAdapterPosition());
            });
        }
    }
}
