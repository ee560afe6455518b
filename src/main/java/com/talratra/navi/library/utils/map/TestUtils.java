/*
 * Builds sample coordinate lists for testing map code. getList returns five fixed points, then a
 * diagonal run of generated points that grows by four on each call, kept in the static batch
 * counter. toString writes a list as its size followed by one point per line.
 */
package com.talratra.navi.library.utils.map;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TestUtils {
    public static ArrayList<LatLng> list;

    static float step = 0.003f;
    static float baseLat = 29.577751f;
    static float baseLng = 106.57204f;
    static LatLng origin = new LatLng(29.5724698d, 106.57119253d);

    /**
     * Shared by every call to getList: the first call adds 0 generated points, the second 4, the
     * third 8.
     */
    private static int batch = 0;

    public static List getList() {
        List<LatLng> list = new ArrayList<>();

        list.add(new LatLng(29.5724698d, 106.57119253d));
        list.add(new LatLng(29.5734776d, 106.5720569d));
        list.add(new LatLng(29.5743174d, 106.5720569d));
        list.add(new LatLng(29.5765568d, 106.5722285d));
        list.add(new LatLng(29.5777511d, 106.5720354d));

        // each call appends four more generated points than the previous one
        for (int i = 0; i < batch * 4; i++) {
            // Point i moves by step on both axes; for example, i = 2 gives about (29.583751,
            // 106.57804).
            list.add(new LatLng(step * i + baseLat, step * i + baseLng));
        }
        batch++;


        return list;
    }

    public static String toString(List<LatLng> list) {
        String result = list.size() + "\n";
        for (int i = 0; i < list.size(); i++) {
            result = result + list.get(i).toString() + "\n";
        }
        return result;
    }
}
