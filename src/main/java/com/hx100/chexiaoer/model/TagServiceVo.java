/*
 * A tag that doubles as a suspension-decoration item: it always shows a header, and it uses
 * parentName as that header's text.
 */
package com.hx100.chexiaoer.model;

import com.hx100.chexiaoer.widget.suspensiondecoration.ISuspensionInterface;

public class TagServiceVo extends TagVo implements ISuspensionInterface {
    public String parentName;
    public boolean isFirst;
    public boolean isLast;
    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return parentName;
    }
}
