/*
 * Shows the payment state and summary of one finished order, and lets the user ask for the
 * passenger to be sent a payment reminder. initData reads the order id from the arguments and asks
 * the presenter to check the order. Results arrive through onLoadData: an OrderDetailVo redraws
 * the page, and a ResultVo shows a toast and hides the reminder button. Clicks open the rules
 * page, or the charge schedule for the same order id.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.TourP;
import com.hx100.chexiaoer.ui.fragment.XFragment;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.popupwindows.DeptWindow;
import com.talratra.navi.library.data.OrderDetailVo;

public class TourFragment extends XFragment<TourP> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.god_tour_end_red_text)
    TextView godTourEndRedText;
    @BindView(R.id.god_tour_end_red_layout)
    LinearLayout godTourEndRedLayout;
    @BindView(R.id.god_tv_tourend_detail_pri)
    TextView godTvTourendDetailPri;
    @BindView(R.id.god_ci_avatar_driver)
    CircleImageView godCiAvatarDriver;
    @BindView(R.id.god_cancal_order_driver_number)
    TextView godCancalOrderDriverNumber;
    @BindView(R.id.god_cancal_order_from)
    TextView godCancalOrderFrom;
    @BindView(R.id.god_cancal_order_to)
    TextView godCancalOrderTo;
    @BindView(R.id.god_tourend_dept_rales)
    TextView godTourendDeptRales;
    @BindView(R.id.god_btn_dept_layout)
    LinearLayout godBtnDeptLayout;
    @BindView(R.id.god_tourend_dept_btn)
    Button godTourendDeptBtn;
    /**
     * Holds the order id from newInstance. It is used for loading, for the charge schedule link
     * and for the reminder request.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The arguments go through a Bundle so they survive when the system recreates the fragment.
     */
    public static TourFragment newInstance(String param1, String param2) {
        TourFragment fragment = new TourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadData(Object value) {
        super.onLoadData(value);
        // Any other value type is ignored here, after the base class has seen it.
        if (value instanceof OrderDetailVo) {
            OrderDetailVo vo = (OrderDetailVo) value;
            drawPage(vo);
        } else if (value instanceof ResultVo){
            UiUtil.toastShort(activity,"催收成功");
            godBtnDeptLayout.setVisibility(View.GONE);
        }
    }

    private void drawPage(OrderDetailVo vo) {
        // State 7 gets the god_has_pay_meg background and income_state in blue. Every other state
        // gets the fixed "未支付" label in #FF766C and god_not_pay_meg.
        if (vo.state == 7) {
            godTourEndRedText.setText(vo.income_state);
            godTourEndRedText.setTextColor(Color.BLUE);
            godTourEndRedLayout.setBackgroundResource(R.drawable.god_has_pay_meg);
            godBtnDeptLayout.setVisibility(View.GONE);
        } else {
            godTourEndRedText.setText("未支付");
            godTourEndRedText.setTextColor(Color.parseColor("#FF766C"));
            godTourEndRedLayout.setBackgroundResource(R.drawable.god_not_pay_meg);
            godBtnDeptLayout.setVisibility(View.VISIBLE);
        }
        // setData runs after the branch and sets godBtnDeptLayout again from press_state. That
        // flag, not state, decides whether the reminder button ends up visible.
        setData(vo);
    }

    private void setData(OrderDetailVo vo) {
        // Appending an empty string turns the amount into text, so the CharSequence overload of
        // setText is used.
        godTvTourendDetailPri.setText(vo.pay_amount +"");
        godCiAvatarDriver.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.god_driver));
        // Keeps the last four characters, e.g. "5551234" becomes "尾号1234". user_mobile must be
        // non-null and at least four characters long, or this line throws.
        godCancalOrderDriverNumber.setText("尾号"+vo.user_mobile.substring(vo.user_mobile.length() - 4, vo.user_mobile.length()));
        godCancalOrderFrom.setText(vo.start_address);
        godCancalOrderTo.setText(vo.destination_address);
        if (vo.press_state == 1) {
            godBtnDeptLayout.setVisibility(View.VISIBLE);
        } else {
            godBtnDeptLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.god_tourend_dept_rales, R.id.god_tourend_to_detail_layout})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.god_tourend_dept_rales:
                Router.newIntent(getActivity()).to(DeptRulesActivity.class).launch();
                break;
            case R.id.god_tourend_to_detail_layout:
                Router.newIntent(getActivity())
                        .putString("orderid",mParam1)
                        .to(ChargeScheduleActivity.class).launch();
                break;
        }
    }

    private void showDeptDialog() {
        DeptWindow window = new DeptWindow(getActivity(),"是否向乘客发短信催款？"){

            @Override
            public void onComfirm(DeptWindow deptWindow) {
                // Confirming hands the order id to the presenter's collection call and closes the
                // dialog at once, without waiting for a reply.
                getP().collection(mParam1);
                deptWindow.dismiss();
            }
        };
        window.showPopupWindow();
    }


    @OnClick(R.id.god_tourend_dept_btn)
    public void onViewClicked() {
        showDeptDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_end_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, mParam1 stays null and checkOrder is still called with null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        getP().checkOrder(mParam1);
    }

    @Override
    public TourP newP() {
        return new TourP();
    }
}
