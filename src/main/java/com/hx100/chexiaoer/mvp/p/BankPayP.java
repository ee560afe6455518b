/*
 * Presenter bound to BankWithDrawFragment that adds nothing to its XBasePresent base.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.chexiaoer.ui.fragment.BankWithDrawFragment;

public class BankPayP extends XBasePresent<BankWithDrawFragment> {


}
