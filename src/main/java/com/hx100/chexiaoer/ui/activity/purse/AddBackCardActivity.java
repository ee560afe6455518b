/*
 * Form for adding or editing a bank card: it prefills the fields from a BankVo.BindAccount passed
 * under the "bank" extra when one is given, asks the presenter for the bank list, and fills a
 * spinner from it. Presenter results come back through onLoadData, where a list builds the spinner
 * and an Integer means the screen broadcasts event 10023 and closes. The spinner listener keeps
 * bankName in step with the chosen bank, and submit sends it along with the typed fields.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BankVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.MySpinner;
import com.hx100.chexiaoer.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBackCardActivity extends XActivity<PPurse> {

    @BindView(R.id.sp_bank)
    MySpinner spinner;
    @BindView(R.id.et_bank_deposit)
    EditText et_bank_deposit;
    @BindView(R.id.et_bank_card_owner_name)
    EditText et_bank_card_owner_name;
    @BindView(R.id.et_bank_num)
    EditText et_bank_num;
    @BindView(R.id.et_bank_city)
    EditText et_bank_city;
    ArrayAdapter<String> adapter;
    /**
     * Bank display names, in the same order as list, so one spinner position indexes both.
     */
    String[] arr;
    List<BankVo> list;
    /**
     * Counts how often position 0 has been handled while still in its initial state; once it
     * reaches 1, later picks of the first bank are treated as real choices.
     */
    int isFirstIn = 0;
    /**
     * Bank id sent on submit: seeded from bindAccount.bankId, then replaced by the ccbaId of the
     * selected bank, or set to null while the placeholder text is shown.
     */
    private String bankName;
    BankVo.BindAccount bindAccount;

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_back_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).
                setTitle("添加银行卡").back();
        EventBus.getDefault().register(this);
        bindAccount = (BankVo.BindAccount)Router.getIntentSerializable(activity,"bank");
        if(bindAccount != null){
            et_bank_num.setText(bindAccount.account);
            et_bank_card_owner_name.setText(bindAccount.userName);
            et_bank_deposit.setText(bindAccount.branch);
            et_bank_city.setText(bindAccount.city);
            bankName = bindAccount.bankId;
        }

        getP().getBankInfo();
    }

    @OnClick(R.id.tv_submit)
    void submit(){
        // bankName may still be null here when no bank was picked; the text fields are sent
        // exactly as typed.
        getP().addBank(et_bank_num.getText().toString(),bankName,et_bank_card_owner_name.getText().toString(),et_bank_deposit.getText().toString(),et_bank_city.getText().toString());
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if(data == null){
            return;
        }

        // Any Integer result ends the screen after posting event 10023; every other non-null
        // result is taken as the bank list, and an empty list leaves the spinner without an
        // adapter.
        if(data instanceof Integer){
            BusProvider.getBus().post(new EventBusVo(10023));
            finish();
        }else{
            list = (List<BankVo>) data;
            if(list.size() == 0){
                return;
            }

            List<String> listtemp = new ArrayList<>();
            for (BankVo bankVo:list) {
                listtemp.add(bankVo.ccbaName);
            }
            arr = new String[list.size()];
            listtemp.toArray(arr);
            adapter = new ArrayAdapter<String>(this,R.layout.item_spinner,arr);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example: with banks A, B, C and no bindAccount, the first callback at
                    // position 0 shows the gray "选择银行" placeholder and clears bankName; picking B
                    // (1) sets B's id; picking A afterwards reaches the last branch and sets A's
                    // id, because isFirstIn is now 1.
                    if(position != 0){
                        ((TextView)view).setTextColor(getResources().getColor(R.color.color333));
                        bankName = list.get(position).ccbaId;
                    }else if(isFirstIn <= 0){
                        if(isFirstIn == 0) {
                            if(bindAccount != null){
                                ((TextView) view).setText(arr[position]);
                                ((TextView) view).setTextColor(getResources().getColor(R.color.color333));
                                bankName = list.get(position).ccbaId;
                            }else{
                                bankName = null;
                                ((TextView)view).setText("选择银行");
                                ((TextView)view).setTextColor(getResources().getColor(R.color.color999));
                            }
                        }
                        isFirstIn++;
                    }else{
                        bankName = list.get(position).ccbaId;
                        ((TextView)view).setText(arr[position]);
                        ((TextView)view).setTextColor(getResources().getColor(R.color.color333));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinner.setAdapter(adapter);
            if(bindAccount != null){
                try{
                    // indexOf yields -1 when headOffice matches no name; any exception from
                    // setSelection is swallowed, leaving the spinner where it was.
                    int position = listtemp.indexOf(bindAccount.headOffice);
                    spinner.setSelection(position);
                }catch (Exception e){

                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
