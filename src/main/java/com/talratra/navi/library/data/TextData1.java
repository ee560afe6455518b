/*
 * Four-int record; the constructor's jiangge argument is stored in the field named jiange.
 */
package com.talratra.navi.library.data;

public class TextData1 {

    public int start;
    public int end;
    public int jiange;
    public int type;

    public TextData1(int start, int end, int jiangge, int type) {
        this.start = start;
        this.end = end;
        this.jiange = jiangge;
        this.type = type;
    }
}
