package com.hx100.chexiaoer.mvp.v;

import com.hx100.chexiaoer.mvp.p.IPresent;

/**
 * View的基本逻辑
 */

public interface IView<P extends IPresent> {

    /**
     * 创建一个p层
     */
    P newP();

}
