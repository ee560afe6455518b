package com.hx100.chexiaoer.widget.suspensiondecoration;

/**
 * 索引的接口
 */
public interface ISuspensionInterface {
    // 是否显示索引
    boolean isShowSuspension();

    // 返回显示的内容
    String getSuspensionTag();
}
