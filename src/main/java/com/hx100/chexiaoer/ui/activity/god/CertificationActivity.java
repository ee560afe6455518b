/*
 * Shows the user's certification statuses for ID card, driver's license, bank card and car, and
 * opens the matching detail screen when a row is tapped. Each onResume asks the CertificationP
 * presenter to load data. getData then maps each entry's numeric state to a label and colors
 * through getState and changeStatues, and keeps the raw codes in fields. Those codes are later
 * passed to the detail screens, and the ID card result decides whether the license row may be
 * opened.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CertificationListVo;
import com.hx100.chexiaoer.mvp.p.CertificationP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.user.EditerCarActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import java.util.ArrayList;

public class CertificationActivity extends XActivity<CertificationP> {


    @BindView(R.id.certification_car_layout)
    LinearLayout carlayout;
    @BindView(R.id.certification_id_text)
    TextView certificationIdText;
    /**
     * True until getData sees an "idcard" entry whose state maps to anything but never, which
     * means 0, 1 or 2; while true, tapping the license row only shows a toast.
     */
    private boolean ilcard = true;
    private boolean iccard = true;
    @BindView(R.id.certification_license_text)
    TextView certificationLicenseText;
    @BindView(R.id.certification_bank_text)
    TextView certificationBankText;
    @BindView(R.id.certification_bank_car)
    TextView certification_car;
    @BindView(R.id.car_line)
    View line;
    private int c_type = 1;
    /**
     * Raw codes of the last idcard, bank and driver entries; each stays 0 until such an entry
     * arrives, and is sent as a string under key "0" to its detail screen, so -1 becomes "-1".
     */
    private int id_state;
    private int bank_state;
    private int driver_state;

    @OnClick({R.id.certification_id_layout, R.id.certification_license_layout,R.id.certification_bank_layout,
                    R.id.certification_car_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.certification_id_layout:
                Router.newIntent(this).putString("0",""+id_state)
                        .to(IDCertifitionActivity.class)
                        .launch();
                break;
            case R.id.certification_license_layout:
                // This checks the flag, not the stored code, so the row opens once any ID card
                // state other than never has been seen, including pending or failed.
                if(ilcard){
                    UiUtil.toastShort(activity,"请先完成身份证认证");
                    return;
                }
                Router.newIntent(this).putString("0",""+driver_state)
                        .to(lLcenseCertificationActivity.class)
                        .launch();
                break;
            case R.id.certification_bank_layout:
                Router.newIntent(this).putString("0",""+bank_state)
                        .to(BankCardCertificationActivity.class)
                        .launch();
                break;
            case R.id.certification_car_layout:
                Router.newIntent(this).to(EditerCarActivity.class).launch();
                break;
        }
    }

    @Override
    public int getLayoutId() {
            return R.layout.activity_certification2;
    }

    @Override
    public CertificationP newP() {
        return new CertificationP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
     setStateColor("#323A4E");
        TitleBar titleBar=new TitleBar(this,-1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("我的认证");
        c_type = getIntent().getIntExtra("type",1);
        if(c_type==1) {
            carlayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, statuses are requested again after the user comes
        // back from a detail screen.
        getP().getData();
    }

    private statues changeStatues(TextView textView, statues statues) {
        textView.setText(statues.words);
        textView.setTextColor(Color.parseColor(statues.textColor));
        textView.setBackgroundColor(Color.parseColor(statues.backgdColor));
        return statues;
    }
    public void getData(ArrayList<CertificationListVo> vo) {
        for (int i = 0; i < vo.size(); i++) {
            // Each entry is matched by calling equals on its key_name, so every entry needs a
            // non-null key; unknown keys are skipped, and a repeated key overwrites the earlier
            // text and code.
            if (vo.get(i).key_name.equals("idcard")) {
                statues statues = changeStatues(certificationIdText, getState(vo.get(i).state));
                id_state=vo.get(i).state;
                if (statues != CertificationActivity.statues.never) {
                    ilcard=false;
                }
            } else if (vo.get(i).key_name.equals("driver")) {
                statues statues = changeStatues(certificationLicenseText, getState(vo.get(i).state));
                driver_state=vo.get(i).state;
                if (statues != CertificationActivity.statues.never) {
                    iccard = false;
                }
            } else if (vo.get(i).key_name.equals("bank")) {
                changeStatues(certificationBankText, getState(vo.get(i).state));
                bank_state=vo.get(i).state;
            }else if (vo.get(i).key_name.equals("car")) {
                // Only the look is updated for the car entry; its code is not kept, since the car
                // row opens EditerCarActivity with no extras.
                changeStatues(certification_car, getState(vo.get(i).state));
            }
        }
    }

    /**
     * Maps -1 to never, 0 to tring, 1 to pass and 2 to failed; any other code, such as 3, also
     * falls back to never.
     */
    private statues getState(int state) {
        if (state == -1) {
            return statues.never;
        } else if (state == 0) {
            return statues.tring;
        } else if (state == 1) {
            return statues.pass;
        } else if (state == 2) {
            return statues.failed;
        }
        return statues.never;
    }

    /**
     * Each constant carries the shown label, then the text color and the background color as hex
     * strings for Color.parseColor.
     */
    enum statues {
        never("未认证", "#ffffff", "#d8d8d8"),
        tring("审核中", "#3378FF", "#EAF1FF"),
        failed("认证失败", "#FF5E52", "#FFE9E8"),
        pass("认证通过", "#36e09b", "#E9F5E5");
        private String words;
        private String textColor;
        private String backgdColor;

        statues(String words, String textColor, String backgdColor) {
            this.words = words;
            this.textColor = textColor;
            this.backgdColor = backgdColor;
        }
    }
}
