/*
 * Shows the real-name verification state from a string code passed in the arguments. "0" shows a
 * not-approved mark, "2" shows an account-sealed mark, and "-1" shows the go-verify prompt.
 * Tapping the button or its layout opens CertificationActivity with type 0. The page creates no
 * presenter.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.god.CertificationActivity;

public class God_Go_RealFragment extends XFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;//标记
    private String mParam2;

    @BindView(R.id.lay_god_go_real)
    LinearLayout layGodGoReal;//去实名认证
    @BindView(R.id.bt_god_go_real)
    Button btGodGoReal;//去实名认证
    @BindView(R.id.lay_god_icon_mark)
    LinearLayout layGodIconMark;//实名图标和标记
    @BindView(R.id.tv_god_mark_text)
    TextView tvGodMarkText;//文字标记





    public God_Go_RealFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment God_Go_RealFragment.
     */
    public static God_Go_RealFragment newInstance(String param1) {
        God_Go_RealFragment fragment = new God_Go_RealFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParam1 is set only when arguments exist. initData calls equals on it, so the fragment
        // must be created through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_god__go__real;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Codes other than "0", "2" and "-1" leave the layout as it was inflated.
        if(mParam1.equals("0")){
            //认证失败
            layGodGoReal.setVisibility(View.GONE);
            layGodIconMark.setVisibility(View.VISIBLE);
            tvGodMarkText.setText("审核未通过！");
        }else if(mParam1.equals("2")){
            //账号封存
            layGodGoReal.setVisibility(View.GONE);
            tvGodMarkText.setText("账户已封存！");
            layGodIconMark.setVisibility(View.VISIBLE);
        }else  if(mParam1.equals("-1")){
            //未认证
            layGodGoReal.setVisibility(View.VISIBLE);
            layGodIconMark.setVisibility(View.GONE);
        }

    }

    @Override
    public IPresent newP() {
        // No presenter is created for this page.
        return null;
    }

    @OnClick({R.id.bt_god_go_real})
    public void onViewClicked(View view) {

    }

    /**
     * Both the button and its layout open CertificationActivity with "type" set to 0.
     */
    @OnClick({R.id.bt_god_go_real, R.id.lay_god_go_real})
    public void onViewClicked() {
        Router.newIntent(activity).putInt("type", 0).to(CertificationActivity.class).launch();

    }
}
