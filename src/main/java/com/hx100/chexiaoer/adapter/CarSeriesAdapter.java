/*
 * RecyclerView adapter for picking a car series. Rows are grouped under a header wherever the
 * series value changes. A tap posts the chosen brand on the event bus, tagged with
 * AddCarActivity.EVENT_CAR_SERIES, then closes the hosting activity. refresh replaces the held
 * list's contents in place.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.ui.activity.user.AddCarActivity;

import java.util.List;

public class CarSeriesAdapter extends RecyclerView.Adapter<CarSeriesAdapter.ViewHolder> {

    /**
     * Held by reference, so refresh also mutates the caller's list.
     */
    private List<CarIndexVo.Brand> list;
    /**
     * Kept only so that choosing a row can finish this screen.
     */
    private Activity activity;

    public CarSeriesAdapter(Activity activity, List<CarIndexVo.Brand> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_series, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CarIndexVo.Brand brand = list.get(position);
        // Same grouping rule as the brand index: the header is shown only when series differs from
        // the row above, so the list must be grouped by series.
        if (position == 0 || !list.get(position - 1).series.equals(brand.series)) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(brand.series);
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }
        holder.tvName.setText(brand.title);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finish, so any subscriber gets the chosen series
                // while this screen closes.
                EventBusVo eventBusVo = new EventBusVo(AddCarActivity.EVENT_CAR_SERIES);
                eventBusVo.data = brand;
                BusProvider.getBus().post(eventBusVo);
                activity.finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears and refills the same list object, then redraws all rows.
     */
    public void refresh(List<CarIndexVo.Brand> brands) {
        list.clear();
        list.addAll(brands);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView tvIndex;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
