/*
 * Shows service-center questions with a title and an intro that expands or collapses when its row
 * is tapped.
 */
package com.hx100.chexiaoer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ModeListVo;

public class Service_Center_Question_Adapter extends BaseQuickAdapter<ModeListVo.Questions ,BaseViewHolder>{


//    在覆盖convert()方法中通过BaseViewHolder的set()方法来设置控件值。

    public Service_Center_Question_Adapter(){
        super(R.layout.item_service_center_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModeListVo.Questions item) {
        final TextView body = helper.getView(R.id.service_center_question_msg);
        helper.setText(R.id.service_center_question_title,item.name);
        helper.setText(R.id.service_center_question_msg,item.intro);
        helper.getView(R.id.service_center_question_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intro's max line count is the expand state. At 2, a tap raises it to 99 so
                // the whole intro shows; at any other value it drops back to 2. A row that does
                // not start at 2 lines therefore collapses on its first tap.
                if (body.getMaxLines() == 2){
                    body.setMaxLines(99);
                }else {
                    body.setMaxLines(2);
                }
            }
        });




    }


}
