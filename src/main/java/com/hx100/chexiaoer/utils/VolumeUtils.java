/*
 * Picks one VolumeVo from a list by comparing the numeric values of its string fields
 * use_condition and discount. Both overloads keep the first element with the largest discount. The
 * price overload first skips entries whose use_condition exceeds the price. Each returns null when
 * the list is empty or nothing qualifies.
 */
package com.hx100.chexiaoer.utils;

import com.hx100.chexiaoer.model.VolumeVo;

import java.util.ArrayList;

public class VolumeUtils {
    /**
     * 返回一个符合条件并且值最大的
     * @param price
     * @param list
     * @return
     */
    public static VolumeVo getVolumeVo(double price , ArrayList<VolumeVo> list) {
        VolumeVo tar = null;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //跳出不满足此条件的优惠券
                double use_ = Double.parseDouble(list.get(i).use_condition);
                // A condition equal to the price still qualifies: with price 50, a use_condition
                // of 50 is kept and 50.01 is skipped.
                if (use_ > price) {
                    continue;
                }

                if (tar == null) {
                    tar = list.get(i);
                } else {
                    // The strict less-than keeps the earlier entry on ties: discounts [5, 10, 10]
                    // pick the second element.
                    if (Double.parseDouble(tar.discount) < Double.parseDouble(list.get(i).discount)) {
                        tar = list.get(i);
                    }
                }
            }
        }
        return tar;
    }
    /**
     * Ignores use_condition in the choice and returns the first entry with the highest discount
     * across the whole list.
     */
    public static VolumeVo getVolumeVo(ArrayList<VolumeVo> list) {
        VolumeVo tar = null;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                double use_ = Double.parseDouble(list.get(i).use_condition);

                if (tar == null) {
                    tar = list.get(i);
                } else {
                    if (Double.parseDouble(tar.discount) < Double.parseDouble(list.get(i).discount)) {
                        tar = list.get(i);
                    }
                }
            }
        }
        return tar;
    }
}
