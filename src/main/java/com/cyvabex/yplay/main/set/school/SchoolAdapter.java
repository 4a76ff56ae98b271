/*
 * RecyclerView adapter that lists school beans, one row per entry, showing the school name, an
 * address built from province and city, and a divider line. The list comes in through setSchools
 * and the click callback through setListener. Neither setter notifies the RecyclerView, so the
 * caller triggers the redraw. Binding hides the divider on the last row, and tapping a row reports
 * the position it was bound at to the listener.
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
import com.cyvabex.yplay.model.EtySchoolInfoBean;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter {
    List<EtySchoolInfoBean> schools;
    Context context;
    PositionClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createSchoolHolder is the only source of holders here; there is one
        // view type.
        bindSchoolHolder((SchoolViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parameter named position actually receives the view type, which is ignored.
        return createSchoolHolder(parent, viewType);
    }

    public SchoolAdapter(Context mContext){
        this.context = mContext;
    }

    public void setSchools(List<EtySchoolInfoBean> lists){
        // Keeps the caller's list by reference; no notify is sent.
        schools = lists;
    }

    public void setListener(PositionClickListener listener){
        this.listener = listener;
    }

    public SchoolViewHolder createSchoolHolder(ViewGroup parent, int position){
        View view = LayoutInflater.from(context).inflate(R.layout.set_school_recycler_item, null);
        SchoolViewHolder vh = new SchoolViewHolder(view);

        return vh;
    }

    public void bindSchoolHolder(SchoolViewHolder vh, int position){
        EtySchoolInfoBean bean = getSchool(position);
        String name = bean.getSchool();
        vh.schoolNameView.setText(name);
        // Province and city are joined with no separator, so "Hubei" and "Wuhan" display as
        // "HubeiWuhan".
        String address = bean.getProvince() + bean.getCity();
        vh.addressView.setText(address);
        // The last row has no divider. The VISIBLE branch resets holders that are recycled from a
        // former last row.
        if (position == getItemCount() - 1){
            vh.dividerView.setVisibility(View.GONE);
        }
        else{
            vh.dividerView.setVisibility(View.VISIBLE);
        }

        // The listener is looked up when the click happens, so it may be set after binding. The
        // position is fixed when the row is bound.
        vh.itemView.setOnClickListener((v)->{
            if (listener != null){
                listener.onPositionClick(v, position);
            }
        });
    }

    public EtySchoolInfoBean getSchool(int pos){
        // Null while no list is set; an index out of range throws from List.get.
        return schools == null ? null : schools.get(pos);
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, so an empty adapter binds nothing.
        return schools == null ? 0 : schools.size();
    }

    /**
     * Holds the three child views, found once when the row is inflated.
     */
    class SchoolViewHolder extends RecyclerView.ViewHolder{
        TextView schoolNameView;
        TextView addressView;
        View dividerView;

        public SchoolViewHolder(View itemView) {
            super(itemView);

            schoolNameView = (TextView) itemView.findViewById(R.id.txt_school_name);
            addressView = (TextView) itemView.findViewById(R.id.txt_school_address);
            dividerView = itemView.findViewById(R.id.divider_line);
        }
    }
}
