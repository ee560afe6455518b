/*
 * Renders tag names as a list of choices, coloring chosen tags blue and the rest dark gray. The
 * choice comes from a list of adapter positions or, when a service name is given, from matching
 * tag names against it. The name check runs last, so it overrides the position result.
 */
package com.hx100.chexiaoer.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.TagVo;

import java.util.ArrayList;
import java.util.List;

public class WindowStoreChoiceAdapter extends BaseQuickAdapter<TagVo, BaseViewHolder> {
    /**
     * A type of 0 switches the tag text to 14sp; the default of -1 keeps the layout's size.
     */
    int type=-1;
    /**
     * Positions of the highlighted tags. It is never null, because both constructors and setIndexs
     * put in an empty list when given null.
     */
    List<Integer> indexs;
    String serviceName;
    public WindowStoreChoiceAdapter(List<Integer> indexs) {
        super(R.layout.item_window_choice);
        this.indexs = indexs!=null?indexs:new ArrayList<>();
    }
    public WindowStoreChoiceAdapter(List<Integer> indexs,String name) {
        super(R.layout.item_window_choice);
        this.serviceName=name;
        this.indexs = indexs!=null?indexs:new ArrayList<>();
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setIndexs(List<Integer> indexs) {
        if (indexs == null) {
            this.indexs = new ArrayList<>();
            return;
        }
        this.indexs = indexs;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagVo item) {

        TextView tv_item_tag = helper.getView(R.id.tv_item_tag);
        if (type == 0)
            tv_item_tag.setTextSize(14);
        tv_item_tag.setText(item.name);
        // Checked against the holder's adapter position, so an indexs of [0, 2] highlights the
        // first and third tags.
        if (indexs.contains(helper.getAdapterPosition())){
            tv_item_tag.setTextColor(Color.parseColor("#53b5f0"));
        }else{
            tv_item_tag.setTextColor(Color.parseColor("#333333"));
        }
        // A non-empty service name replaces the position result: only a tag whose name equals it
        // is blue.
        if(serviceName != null && serviceName.length() > 0){
            if(serviceName.equals(item.name)){
                tv_item_tag.setTextColor(Color.parseColor("#53b5f0"));
            }else{
                tv_item_tag.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Returns the held list itself, so a caller that edits it changes what the next bind
     * highlights.
     */
    public List<Integer> getIndexs() {
        return indexs;
    }
}
