/*
 * Binds each trip record to one row of the trip list, choosing which price and status labels show
 * from the record's status code and sending taps back to the owning fragment. Status 7 shows a
 * paid price, 6 an unpaid price with a reminder action, 1 the cancellation side and who was at
 * fault, and any other status an unfinished-order label. A row tap opens the trip end screen for
 * statuses 6 and 7, or else calls one of the fragment's detail methods. A tap on the blue action
 * label opens a confirm popup whose confirm button asks the fragment to send the passenger a
 * payment reminder.
 */
package com.hx100.chexiaoer.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.TripCenterVo;
import com.hx100.chexiaoer.ui.activity.god.TourEndActivity;
import com.hx100.chexiaoer.ui.fragment.TripCenterFragment;
import com.hx100.chexiaoer.widget.popupwindows.DeptWindow;

public class TripCenterChildAdapter extends BaseQuickAdapter<TripCenterVo.TripChildData, BaseViewHolder> {
    /**
     * Owning fragment: its activity hosts the popup and screen launches, and its methods handle
     * row and reminder taps.
     */
    TripCenterFragment context;

    public TripCenterChildAdapter(TripCenterFragment context) {
        super(R.layout.item_trip_center);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TripCenterVo.TripChildData item) {
        String des;
        // An empty destination is shown as a dashed placeholder instead of blank text.
        if(item.to.isEmpty())
            des="-------------";
        else
            des=item.to;

        helper.setText(R.id.trip_item_text_form, item.form);
        helper.setText(R.id.trip_item_text_to, des);
        helper.setText(R.id.trip_item_text_time, item.time);
        // Rows are recycled, so visibility left over from an earlier item has to be reset; this
        // label is hidden here and only the status 1 branch shows it again.
        helper.getView(R.id.trip_item_text_blue_msg).setVisibility(View.GONE);


        // Status 7 is a paid order: a price of 25 shows as "¥ 25已支付" (paid), and the other price
        // and action labels are hidden.
        if (item.statues == 7) {
            helper.setText(R.id.trip_item_text_gray_after, "¥ " + item.price + "已支付");
            helper.getView(R.id.trip_item_text_gray_after).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_v_line).setVisibility(View.GONE);
            helper.getView(R.id.trip_item_text_gray_before).setVisibility(View.GONE);
            helper.getView(R.id.trip_item_text_blue_after).setVisibility(View.GONE);
            helper.getView(R.id.trip_item_text_red_before).setVisibility(View.GONE);
        } else if (item.statues == 6) {
            // Status 6 is an unpaid order: the red label shows the price as unpaid and the blue
            // label becomes the payment reminder action.
            helper.setText(R.id.trip_item_text_red_before, "¥ " + item.price + "未支付");
            helper.setText(R.id.trip_item_text_blue_after, "催款");
            helper.getView(R.id.trip_item_text_blue_after).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_text_red_before).setVisibility(View.VISIBLE);

            helper.getView(R.id.trip_item_text_gray_after).setVisibility(View.GONE);
            helper.getView(R.id.trip_item_text_gray_before).setVisibility(View.GONE);

        } else if (item.statues==1) {
            // Status 1 shows the record's msg in blue and puts the cancellation side and the
            // responsibility in the gray pair, with the vertical line between them.
            helper.getView(R.id.trip_item_text_blue_msg).setVisibility(View.VISIBLE);
            helper.setText(R.id.trip_item_text_blue_msg,item.msg);

            helper.getView(R.id.trip_item_text_gray_after).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_text_gray_before).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_v_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_text_blue_after).setVisibility(View.GONE);
            helper.getView(R.id.trip_item_text_red_before).setVisibility(View.GONE);

            // A cancal of 1 means the customer cancelled and 2 means the driver cancelled. Any
            // other value clears the text.
            if(item.cancal==1)
                helper.setText(R.id.trip_item_text_gray_after,"客户取消");
            else if (item.cancal==2)
                helper.setText(R.id.trip_item_text_gray_after,"司机取消");
            else
                helper.setText(R.id.trip_item_text_gray_after,"");

            // A responsibility of 2 marks the driver at fault and 1 the customer; any other value
            // hides this label together with its separator line.
            if (item.responsibility ==2)
                helper.setText(R.id.trip_item_text_gray_before,"司机有责");
            else if (item.responsibility ==1)
                helper.setText(R.id.trip_item_text_gray_before,"客户有责");
            else {
                helper.getView(R.id.trip_item_text_gray_before).setVisibility(View.GONE);
                helper.getView(R.id.trip_item_v_line).setVisibility(View.GONE);
            }
        } else {
            // Any other status is logged and shown as an unfinished order, with the blue label
            // made visible but left empty.
            Log.e(TAG, "convert: "+item.statues );
            helper.setText(R.id.trip_item_text_red_before, "订单未完成");
            helper.getView(R.id.trip_item_v_line).setVisibility(View.GONE);
            helper.setText(R.id.trip_item_text_blue_after, "");
            helper.getView(R.id.trip_item_text_blue_after).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_text_red_before).setVisibility(View.VISIBLE);
            helper.getView(R.id.trip_item_text_gray_after).setVisibility(View.GONE);
            helper.getView(R.id.trip_item_text_gray_before).setVisibility(View.GONE);
        }

        // The listener is attached on every bind, but the label is visible only for status 6 and
        // the unfinished case. Confirming passes the order id to the fragment as a string and then
        // closes the popup.
        helper.getView(R.id.trip_item_text_blue_after).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeptWindow deptWindow=new DeptWindow(context.activity,"是否向乘客发短信催款？"){
                    @Override
                    public void onComfirm(DeptWindow deptWindow) {
                        context.onCollection(item.id+"");
                        deptWindow.dismiss();
                    }
                };
                deptWindow.showPopupWindow();
            }
        });
        helper.getView(R.id.trip_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paid and unpaid orders open the trip end screen with "showbutton" set to "1" and
                // the order id. Status 1 opens the fragment's cancelled-order detail, and every
                // other status goes to checkService with the numeric id.
                if(item.statues==6||item.statues==7){
                    Router.newIntent(context.activity)
                            .putString("showbutton", "1").putString("orderid",item.id+"")
                            .to(TourEndActivity.class).launch();
                }else{
                    if(item.statues==1){
                        context.cancalOrderDetail(item.id+"");
                    }else
                    context.checkService(item.id);
                }
            }
        });
    }
}
