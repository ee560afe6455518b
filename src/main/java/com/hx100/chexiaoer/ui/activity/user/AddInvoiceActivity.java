/*
 * Screen that adds a new invoice title or edits one passed in the launching intent, switching
 * between a company form that has a tax-number row and a personal form without it. initData reads
 * the optional InvoiceVo and fills the form, and the radio group listener and showTypeViews keep
 * the checked button and the tax-number row in step. saveInvoice checks the fields and hands them
 * to the presenter. The presenter's success result arrives in onLoadData, which posts a bus event
 * tagged 10002 and closes the screen.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.InvoiceVo;
import com.hx100.chexiaoer.mvp.p.PActivityMyInvoice;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.XRadioGroup;

import org.greenrobot.eventbus.EventBus;

public class AddInvoiceActivity extends XActivity<PActivityMyInvoice> {

    @BindView(R.id.et_invoice_name)
    EditText et_invoice_name;

    @BindView(R.id.rl_invoice_num)
    RelativeLayout rl_invoice_num;

    @BindView(R.id.et_invoice_num)
    EditText et_invoice_num;

    @BindView(R.id.rb_group)
    XRadioGroup rb_group;

    @BindView(R.id.tb_company)
    RadioButton tb_company;

    @BindView(R.id.tb_person)
    RadioButton tb_person;

    /**
     * Invoice being edited; null means the screen adds a new one, and that choice decides between
     * addInvoice and updateInvoice on save.
     */
    InvoiceVo invoiceVo;
    /**
     * Intent extra key under which callers pass the InvoiceVo to edit.
     */
    public static String BUNDLE_KEY = "invoicevo";


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // Read before the form is filled below; with no extra, invoiceVo stays null and the form
        // starts in company mode.
        invoiceVo = (InvoiceVo) Router.getIntentSerializable(activity, BUNDLE_KEY);
        new TitleBar(activity).setTitle("新增发票信息").back();

        // Maps tb_company to type 1 and tb_person to type 0, the same codes InvoiceVo.type uses in
        // showTypeViews.
        rb_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.tb_company:
                        showTypeViews(1);
                        break;
                    case R.id.tb_person:
                        showTypeViews(0);
                        break;
                }
            }
        });

        if (invoiceVo != null) {
            showTypeViews(invoiceVo.type);
            et_invoice_name.setText(invoiceVo.title);
            // The tax number is restored only for company invoices (type 1); for any other type
            // the row stays hidden and empty.
            if (invoiceVo.type == 1 && !TextUtils.isEmpty(invoiceVo.tax_no)) {
                et_invoice_num.setText(invoiceVo.tax_no);
            }
        } else {
            showTypeViews(1);
        }
    }

    /**
     * 设置布局状态
     *
     * @param type 发票类型：0=个人，1=企业
     */
    private void showTypeViews(int type) {
        // Any type other than 1, including unexpected values, falls through to the personal
        // layout.
        switch (type) {
            case 1:
                rl_invoice_num.setVisibility(View.VISIBLE);
                rb_group.check(R.id.tb_company);
                break;
            default:
                rl_invoice_num.setVisibility(View.GONE);
                rb_group.check(R.id.tb_person);
                break;
        }
    }


    @Override
    public PActivityMyInvoice newP() {
        return new PActivityMyInvoice();
    }

    @OnClick(R.id.tv_save)
    void saveInvoice(View view) {
        // Passes when the title is filled and, for a company, the tax number is filled too; a
        // personal invoice needs only the title. Example: company checked, title "A", empty tax
        // number gives the incomplete-info toast.
        if (!TextUtils.isEmpty(et_invoice_name.getText().toString()) && (!tb_company.isChecked() || !TextUtils.isEmpty(et_invoice_num.getText().toString()))) {
            onShowLoading(null);
            if (invoiceVo == null) {
                // Company is sent as "1" and personal as "2", unlike the 1/0 codes used by
                // showTypeViews; the tax-number text is sent even in personal mode, where its row
                // is hidden.
                getP().addInvoice(tb_company.isChecked() ? "1" : "2", et_invoice_name.getText().toString(), et_invoice_num.getText().toString());
            } else {
                getP().updateInvoice(invoiceVo.id + "", tb_company.isChecked() ? "1" : "2", et_invoice_name.getText().toString(), et_invoice_num.getText().toString());
            }
        } else {
            UiUtil.toastImgNo(activity, "请填写完整信息");
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        BusProvider.getBus().post(new EventBusVo(10002));
        finish();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every call to finish, including the one after a save.
        AppUtils.hideKeyboard(activity);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
