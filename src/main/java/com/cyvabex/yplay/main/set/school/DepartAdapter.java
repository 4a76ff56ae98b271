/*
 * RecyclerView adapter that shows a list of department beans, one row per entry, with the
 * department name and a divider line under it. The caller supplies the list with setDeparts and a
 * click callback with setListener. Neither setter notifies the RecyclerView, so the caller must
 * call a notify method afterwards for the rows to redraw. Binding hides the divider on the last
 * row, and a tap on a row passes that row's position to the listener.
 */
package com.cyvabex.yplay.main.set.school;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.model.EtyDepartInfoBean;

import java.util.List;

public class DepartAdapter extends RecyclerView.Adapter {
    List<EtyDepartInfoBean> departs;
    Context context;
    PositionClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter sees was made by createDepartHolder;
        // there is a single view type.
        bindDepartHolder((DepartViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type arrives in the parameter named position and is not used.
        return createDepartHolder(parent, viewType);
    }

    public DepartAdapter(Context mContext){
        this.context = mContext;
    }

    public void setDeparts(List<EtyDepartInfoBean> lists){
        // The list is kept by reference, so later changes to it show up on the next bind.
        departs = lists;
    }

    public void setListener(PositionClickListener listener){
        this.listener = listener;
    }

    public DepartViewHolder createDepartHolder(ViewGroup parent, int position){
        View view = LayoutInflater.from(context).inflate(R.layout.set_school_depart_item, null);
        DepartViewHolder vh = new DepartViewHolder(view);

        return vh;
    }

    public void bindDepartHolder(DepartViewHolder vh, int position){
        EtyDepartInfoBean bean = getDepart(position);
        String name = bean.getDeptName();
        vh.nameView.setText(name);
        // With 3 departs, only position 2 gets GONE. The else branch is needed because a recycled
        // holder may still carry GONE from an earlier last row.
        if (position == getItemCount() - 1){
            vh.dividerView.setVisibility(View.GONE);
        }
        else{
            vh.dividerView.setVisibility(View.VISIBLE);
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // called. The position is the one captured at bind time.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onPositionClick(view, position);
                }
            }
        });
    }

    public EtyDepartInfoBean getDepart(int pos){
        // Returns null while no list is set; a position outside the list makes List.get throw.
        return departs == null ? null : departs.get(pos);
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, so nothing is bound or clicked.
        return departs == null ? 0 : departs.size();
    }

    /**
     * Looks up the name view and the divider once for each inflated row, so binding does not
     * search the layout again.
     */
    class DepartViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        View dividerView;

        public DepartViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txt_depat);
            dividerView = itemView.findViewById(R.id.divider_line);
        }
    }
}
