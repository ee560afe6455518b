/*
 * Plain RecyclerView adapter for the brand index list. Each row shows an icon and a title, with a
 * letter header over the first brand of each group that shares the same first value. A tap opens
 * CarSeriesActivity, passing the brand title and id. refresh replaces the held list's contents in
 * place and redraws every row.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.ui.activity.user.CarSeriesActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.CircleImageView;

import java.util.List;

public class CarIndexAdapter extends RecyclerView.Adapter<CarIndexAdapter.CarsViewHolder> {

    /**
     * Held by reference, so refresh also changes the list the caller passed in.
     */
    private List<CarIndexVo.Brand> list;

    public CarIndexAdapter(List<CarIndexVo.Brand> list) {
        this.list = list;
    }

    @Override
    public CarsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_left, null);
        return new CarsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarsViewHolder holder, int position) {
        final CarIndexVo.Brand brand = list.get(position);
        // The header appears only where first differs from the previous row, so the list must be
        // grouped by first. For example, A, A, B puts headers on rows 0 and 2.
        if (position == 0 || !list.get(position - 1).first.equals(brand.first)) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(brand.first);
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }
        SimpleUtil.imageLoader(holder.ivAvatar, brand.icon);
        holder.tvName.setText(brand.title);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are keyed "0" for the title and "1" for the id, so the receiving screen
                // must read the same keys.
                Router.newIntent((Activity) v.getContext())
                        .putString("0", brand.title)
                        .putString("1", brand.id)
                        .to(CarSeriesActivity.class)
                        .launch();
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

    /**
     * Looks up the row's views once so binding does not search for them each time.
     */
    class CarsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView tvIndex;
        public CircleImageView ivAvatar;
        public TextView tvName;

        public CarsViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
