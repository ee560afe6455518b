/*
 * Renders DummyContent reminder rows. It maps the item's type to an order label and writes both a
 * title and a body sentence around booking_time. The close button is registered so its taps go to
 * the adapter's child-click listener.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.fragment.dummy.DummyContent;

public class MygodmessigeRecyclerViewAdapter2 extends BaseQuickAdapter<DummyContent, BaseViewHolder> {

    String htmlStart = "<font color='#999999' face='arial'><small> ";
    String htmlEnd = "</small></font>";

    public MygodmessigeRecyclerViewAdapter2() {
        super(R.layout.god_fragment_adpter_msg2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DummyContent item) {
        String sName = "";
        // Type 3 becomes 包时单 and type 1 becomes 预约单. Every other value, including 2 and 0, becomes
        // 实时单; the other adapter instead falls back to 包车单 and needs exactly 2 for 实时单.
        if (item.type == 3) {
            sName = "包时单";
        } else {
            if (item.type == 1) {
                sName = "预约单";
            } else {
                sName = "实时单";
            }
        }
        // The title goes through Html.fromHtml, so any markup inside booking_time is interpreted.
        // With booking_time "09:00" and type 1, the title reads "您在09:00有预约单".
        helper.setText(R.id.god_adpter_messige_title,
                Html.fromHtml("您在" + item.booking_time + "有" + sName));
        helper.addOnClickListener(R.id.god_adpter_messige_close);

        // The body is set as plain text and is not HTML-parsed. It adds 有份 before the label and
        // ends with the reminder to arrive on time.
        String bodytext = "您在" + item.booking_time + "有份" + sName + "，请不要忘记准时到达指定的预约地点。";
        TextView body = (TextView) helper.getView(R.id.god_messige_body);
        body.setText(bodytext);
    }


}
