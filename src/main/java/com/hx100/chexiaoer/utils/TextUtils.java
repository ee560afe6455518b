/*
 * Holds a shared static list of map points that is seeded with five fixed coordinates and grown by
 * getList, plus a helper that gives an EditText hint its own text size. The list and its call
 * counter are static, so every caller sees and changes the same data.
 */
package com.hx100.chexiaoer.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class TextUtils {
    /**
     * Filled when the class loads with five fixed points and extended by getList. The first one
     * equals startPoint.
     */
    public static ArrayList<LatLng> list = new ArrayList<>();
    static float step = 0.003f; //每次偏移的距离
    static float baseLat = 29.577751f;  //基准点
    static float baseLng = 106.57204f;

    static LatLng startPoint = new LatLng(29.5724698, 106.57119253);
    static {
        list.add(new LatLng(29.5724698, 106.57119253));
        list.add(new LatLng(29.5734776, 106.5720569));
        list.add(new LatLng(29.5743174, 106.5720569));
        list.add(new LatLng(29.5765568, 106.5722285));
        list.add(new LatLng(29.5777511, 106.5720354));
    }

    /**
     * Each call copies list, appends icon copies of one point offset by step*icon from the base,
     * swaps in the copy and then increments icon. The first call (icon 0) adds nothing, the second
     * adds one point near (29.580751, 106.57504), and the third adds two points at base+0.006.
     * Because list is replaced with a new object, references taken earlier keep the old contents.
     */
    public static void getList() {
        ArrayList<LatLng> newList = new ArrayList<>();
        newList.addAll(list);
        for (int i = 0; i < icon; i++) {
            newList.add(new LatLng(baseLat + step * icon, baseLng + step * icon));
        }
        list = newList;
        icon++;
    }

    private static int icon = 0;

    /**
     * AbsoluteSizeSpan with dip=true treats textSize as dp. The span covers the whole string, so
     * only the hint is drawn at that size and typed text keeps the view's own size.
     */
    public static void setEditTextHintSize(EditText editText, String text, int textSize) {
        //新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(text);
        //新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        //附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        editText.setHint(new SpannedString(ss));

    }


}
