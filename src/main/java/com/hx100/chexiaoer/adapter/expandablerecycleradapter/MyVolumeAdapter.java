/*
 * Binds coupon records to rows in one of three layouts, picked by the constructor: a QR-code
 * layout with status 1, a plain layout, or a layout with a radio button that makes rows
 * selectable. Every layout shows the coupon's use, minimum spend, name, discount, expiry date and
 * tip. Status 3 or 2 overlays a disabled or used stamp. In the selectable layout the radio button
 * mirrors each item's ischeck flag and reports taps to the child-click listener, so the host flips
 * ischeck and rebinds.
 */
package com.hx100.chexiaoer.adapter.expandablerecycleradapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.VolumeVo;

public class MyVolumeAdapter extends BaseQuickAdapter<VolumeVo,BaseViewHolder> {

    /**
     * Coupon state shared by all rows: 3 shows the disabled stamp, 2 the used stamp, and any other
     * value hides the stamp.
     */
    private int status;
    /**
     * True only after the radio-button constructor; it gates the radio binding in setStatusView.
     */
    private boolean canChoose=false;
    private int position;

    public MyVolumeAdapter(){
        super(R.layout.recyccler_volume_qrcode);
        this.status=1;
        canChoose=false;
    }

    public MyVolumeAdapter(int status) {
        super(R.layout.recyccler_volume);
        this.status=status;
        canChoose=false;
    }

    public MyVolumeAdapter(int status,int position) {
        super(R.layout.recyccler_volume_with_radiobutton);
        this.status=status;
        canChoose=true;
        this.position=position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, VolumeVo item) {
        setStatusView(helper, item);
    }

    /**
     * These fields are reassigned on every bind, so afterwards they refer only to the most
     * recently bound row.
     */
    ImageView iv_volume_overdue;
    RadioButton rv_radia_button;
    TextView tv_volume_type;
    LinearLayout volume_linnear;
    TextView tv_volume_price;
    TextView tv_volume_title;
    TextView tv_volume_validity;
    TextView tv_volume_discribe;
    private void setStatusView(BaseViewHolder helper, VolumeVo item) {
        iv_volume_overdue=helper.getView(R.id.volume_overdue);
        tv_volume_discribe=helper.getView(R.id.volume_describe);
        tv_volume_price=helper.getView(R.id.volume_price);
        tv_volume_title=helper.getView(R.id.volume_title);
        tv_volume_validity=helper.getView(R.id.volume_validity);
        tv_volume_type=helper.getView(R.id.volume_type_name);
        // A use_condition of 100 gives "<use_for> 满100可用", which reads as usable once the spend
        // reaches 100.
        helper.setText(R.id.volume_title,item.use_for+" 满"+item.use_condition+"可用");
        // Prefixing "" turns a null field into the text "null" rather than passing null to
        // setText.
        helper.setText(R.id.volume_type_name,""+item.name);
        helper.setText(R.id.volume_price,"¥ "+item.discount);
        helper.setText(R.id.volume_validity,"有效期至 "+item.end_time);
        helper.setText(R.id.volume_describe,""+item.tip);
        if(status == 3){
            // Stamp drawables are loaded through the application context; the stamp view is shown
            // only for status 3 or 2.
            helper.setImageDrawable(R.id.volume_overdue,  App.getContext().getResources().getDrawable(R.drawable.coupons_disabled));
            helper.setVisible(R.id.volume_overdue,true);
        }else if(status == 2){
            helper.setImageDrawable(R.id.volume_overdue,  App.getContext().getResources().getDrawable(R.drawable.coupons_used));
            helper.setVisible(R.id.volume_overdue,true);
        }else{
            helper.setVisible(R.id.volume_overdue,false);
        }
        if(canChoose){
            rv_radia_button=helper.getView(R.id.rv_radio);
            helper.addOnClickListener(R.id.rv_radio);
            // The checked state is set in both directions because a recycled radio button keeps
            // the state from its previous row.
            if(item.ischeck){
                rv_radia_button.setChecked(true);
            }else{
                rv_radia_button.setChecked(false);
            }
        }
    }
}
