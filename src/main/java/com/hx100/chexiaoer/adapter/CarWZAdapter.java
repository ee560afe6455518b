/*
 * Shows one traffic-violation record per row: city, date, area and act, plus the fine and the
 * points wrapped in Chinese labels.
 */
package com.hx100.chexiaoer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarWZVo;

public class CarWZAdapter extends BaseQuickAdapter<CarWZVo.WZVo, BaseViewHolder> {
    public CarWZAdapter() {
        super(R.layout.item_weizhang);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarWZVo.WZVo item) {
        // The fine and the points are placed inside fixed Chinese text; for example, money 200 and
        // fen 3 show as "罚款200元" and "扣3分".
        helper.setText(R.id.tv_wz_city, item.getWzcity())
                .setText(R.id.tv_wz_time, item.getDate())
                .setText(R.id.tv_wz_address, item.getArea())
                .setText(R.id.tv_wz_content, item.getAct())
                .setText(R.id.tv_wz_money, "罚款" + item.getMoney() + "元")
                .setText(R.id.tv_wz_fen, "扣" + item.getFen() + "分");
    }
}
