/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Charter-car (rental) tracking (driver-side.md J21): the driver's current charter order
 * ({@code /api/rent/driver/current_order}) and the track the app uploads for it in numbered
 * batches to the charter service ({@code /charterCar/api/location.do}, JSON in, an answer
 * without the envelope). Each batch is kept under its number, so a batch sent again replaces
 * itself; the distance is measured along all points in batch order and the time runs from the
 * charter's start to the newest batch. Starting and ending a charter are the rental desk's
 * doings: admin calls.
 */
public final class Charters {

    private static final double EARTH_METRES = 6371000;

    /** One charter order and its track. */
    private static final class Charter {
        int id;
        User driver;
        long startedAt;
        boolean ended;
        /** batchNo to the batch's points [lat, lng], in the order driven, and its timestamp (s). */
        final Map<Long, List<double[]>> batches = new TreeMap<>();
        long lastTimestamp;
    }

    private final BackendServer server;
    private final List<Charter> charters = new ArrayList<>();

    Charters(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/api/rent/driver/current_order", this::currentOrder)
                .post("/charterCar/api/location.do", this::location);
    }

    // ---- admin calls: what outside actors do ----

    /** The rental desk hands a charter that began at {@code startedAt} (ms) to the driver; returns its id. */
    public int startCharter(String mobile, long startedAt) {
        synchronized (server) {
            Charter c = new Charter();
            c.id = 70001 + charters.size();
            c.driver = server.accounts().byMobile(mobile);
            c.startedAt = startedAt;
            charters.add(c);
            return c.id;
        }
    }

    /** The charter is returned: it is no longer the driver's current order and takes no track. */
    public void endCharter(int id) {
        synchronized (server) {
            find(id).ended = true;
        }
    }

    /** The batch numbers stored for the charter, in order. */
    public List<Long> batches(int id) {
        synchronized (server) {
            return new ArrayList<>(find(id).batches.keySet());
        }
    }

    /** The charter's track as [lat, lng] points in the order driven. */
    public List<double[]> track(int id) {
        synchronized (server) {
            List<double[]> points = new ArrayList<>();
            for (List<double[]> batch : find(id).batches.values()) {
                points.addAll(batch);
            }
            return points;
        }
    }

    // ---- endpoints ----

    /** GET /api/rent/driver/current_order: CurrentOrderVo, the driver's running charter (0: none). */
    private Object currentOrder(ApiRequest r) {
        User user = r.user();
        int current = 0;
        for (Charter c : charters) {
            if (c.driver == user && !c.ended) {
                current = c.id;
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("order_id", current);
        return vo;
    }

    /**
     * POST /charterCar/api/location.do {oid, batchNo, timestamp (s), locationList: a JSON string
     * of [{lng, lat}], newest first}: stores the batch and answers, without the envelope,
     * {status 1, message, datas {oid, batchNo (echoed), totalDistance, totalTime}, dateTime};
     * status 0 and no datas when refused.
     */
    private Object location(ApiRequest r) {
        User user = r.user();
        Charter c = null;
        for (Charter each : charters) {
            if (String.valueOf(each.id).equals(r.param("oid")) && each.driver == user) {
                c = each;
            }
        }
        if (c == null || c.ended) {
            return answer(0, c == null ? "订单不存在" : "订单已结束", null);
        }
        long batchNo;
        List<double[]> points = new ArrayList<>();
        try {
            batchNo = Long.parseLong(r.require("batchNo", "batchNo"));
            String json = r.require("locationList", "locationList");
            JsonArray list = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject p = e.getAsJsonObject();
                points.add(0, new double[]{p.get("lat").getAsDouble(), p.get("lng").getAsDouble()});
            }
        } catch (RuntimeException e) {
            return answer(0, "轨迹数据有误", null);
        }
        if (points.isEmpty()) {
            return answer(0, "轨迹数据有误", null);
        }
        c.batches.put(batchNo, points);
        c.lastTimestamp = Math.max(c.lastTimestamp, r.intParam("timestamp", 0));
        JsonObject datas = new JsonObject();
        datas.addProperty("oid", String.valueOf(c.id));
        datas.addProperty("batchNo", r.param("batchNo"));
        datas.addProperty("totalDistance", distance(c));
        datas.addProperty("totalTime", duration(c));
        return answer(1, "success", datas);
    }

    private static Result answer(int status, String message, JsonObject datas) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("datas", datas);
        o.addProperty("dateTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return Result.raw(o);
    }

    /** The length of the track, e.g. "3.42公里". */
    private static String distance(Charter c) {
        double metres = 0;
        double[] previous = null;
        for (List<double[]> batch : c.batches.values()) {
            for (double[] point : batch) {
                if (previous != null) {
                    metres += metres(previous, point);
                }
                previous = point;
            }
        }
        return BigDecimal.valueOf(metres / 1000).setScale(2, RoundingMode.HALF_UP).toPlainString() + "公里";
    }

    /** From the start to the newest batch, e.g. "1小时5分钟" or "25分钟". */
    private static String duration(Charter c) {
        long minutes = Math.max(0, c.lastTimestamp - c.startedAt / 1000) / 60;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /** Great-circle distance in metres between two [lat, lng] points. */
    private static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_METRES * Math.asin(Math.sqrt(h));
    }

    private Charter find(int id) {
        for (Charter c : charters) {
            if (c.id == id) {
                return c;
            }
        }
        throw new IllegalArgumentException("no charter " + id);
    }
}
