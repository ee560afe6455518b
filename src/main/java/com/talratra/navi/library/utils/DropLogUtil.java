/*
 * Static file logging into a folder under /mnt/sdcard/, plus a reader that turns a stored track
 * file back into TraceLocation points. savelog first runs expiry cleanup whenever the date from
 * DateUtil.getdate() differs from the last cleanup, then appends to a date-and-number named file
 * that rolls over by size. savePo appends to one fixed file named by setFileName, and Read parses
 * an order's file into points. All methods share the static folder, file number and
 * write-permission flag, so the setters must run before the writes they should affect.
 */
package com.talratra.navi.library.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.amap.api.trace.TraceLocation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class DropLogUtil {


    /**
     * Last point kept by Read; being static, consecutive-duplicate skipping carries over between
     * calls and between files.
     */
    static TraceLocation mt;

    /**
     * Set to false after the first failed write in savelog and never set back, so later savelog
     * and savePo calls only log an error.
     */
    private static boolean pession = true;//应用是否有权限

    /**
     * Limit in bytes; getValidFile rolls to the next number only once a file is larger than this.
     */
    public static void setFileSize(int filesize) {
        DropLogUtil.filesize = filesize;
    }

    public static void setDeleteTime(int time) {

        // Stored negated, like the default -90, because it is passed to DateUtil.getAssignDate as
        // an offset when choosing files to delete.
        day = -time;
    }

    /**
     * Without this call fileName is null, and savePo writes to "null.txt".
     */
    public static void setFileName(String filename) {
        DropLogUtil.fileName = filename;
    }

    public static void setLogPath(String logPath) {
        // Null or empty paths are ignored, keeping the previous folder; the path is relative to
        // /mnt/sdcard/.
        if (logPath == null || logPath.equals(""))
            return;
        name = logPath;
    }

    private static String fileName;
    private static String name = "adv/log/";
    private static String now = null;
    /**
     * Date of the last cleanup; comparing it with the current date makes deletion run once per
     * date value instead of on every write.
     */
    private static String del = null;
    /**
     * Numeric suffix after the date in log file names; it starts at 110, grows on each size
     * rollover and returns to 110 after a deletion.
     */
    private static int num = 110;
    private static int day = -90;//90天前的日志将会被删除
    private static int filesize = 10 * 1024 * 1024;//文件大小限制为10兆

    public static void savelog(String log) {

        now = DateUtil.getdate();
        if (del == null) {
            deletelog();
        } else if (!del.equals(now)) {
            deletelog();
        }
        if (pession) {
            try {
                // The folder is recreated on each write if missing, so deleting it externally does
                // not stop logging.
                File fileDir = new File("/mnt/sdcard/" + name);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                //获取有效的日志文件
                File file = getValidFile();
                // Opened in append mode, so every call adds one CRLF-terminated entry to the
                // current file.
                FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
                BufferedWriter bw = new BufferedWriter(fw);

                try {
                    bw.append(log + "\r\n");
                } finally {
                    bw.close();
                    fw.close();
                }
            } catch (IOException e) {
                // An IOException or null pointer disables all further writes until the process
                // restarts.
                pession = false;
            } catch (NullPointerException e) {
                pession = false;
            }
        } else {
            Log.e("DropLogUtil", "应用没有权限，无法保存?");
        }
    }

    /**
     * 删除过期的日志文件
     */
    private static void deletelog() {
        // Set before the loop so the savelog call below sees the same date and does not start
        // cleanup again.
        del = DateUtil.getdate();
        File fileDir = new File("/mnt/sdcard/" + name);
        if (fileDir.exists()) {
            File[] files = new File("/mnt/sdcard/" + name + "/").listFiles();
            if (files != null && files.length > 0) {

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isFile()) {
                        int l = file.getName().length();
                        String filename;
                        int intname;
                        try {
                            // Drops the last seven characters, a three-digit number plus ".txt",
                            // leaving the date part; names that are too short or not numeric are
                            // skipped.
                            filename = file.getName().substring(0, l - 7);
                            intname = Integer.parseInt(filename);
                        } catch (NumberFormatException e) {
                            continue;
                        } catch (StringIndexOutOfBoundsException e) {
                            continue;
                        }
                        // Compares dates as integers, deleting every file dated on or before the
                        // cutoff computed from day.
                        if (intname <= Integer.parseInt(DateUtil.getAssignDate(day))) {
                            file.delete();
                            //删除日志后将文件编号重置
                            num = 110;
                            // Each deletion is itself logged through savelog into the current log
                            // file.
                            savelog("删除日志" + file.getName() + "\r\n");

                        }
                    }
                }
            }


        }
    }

    /**
     * 取得指定文件大小
     */
    private static long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            try {
                FileInputStream fis = new FileInputStream(f);
                try {
                    // Uses available() as the file length; a missing file or a read error gives 0.
                    size = fis.available();
                } finally {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    //获取有效的文件，如果文件大小达到限制，则创建新的文件
    private static File getValidFile() throws IOException {
        String filename = "/mnt/sdcard/" + name + "/" + DateUtil.getdate() + num + ".txt";
        File file = new File(filename);
        //判断文件是否存在，如果不存在则创建
        if (!file.exists()) {
            // Created empty so that a new file number starts at size 0.
            file.createNewFile();
        }
        if (getFileSize(file) > filesize) {
            //如果文件大小超过了限制，则编号+1，然后创建一个新文件保存日志
            num++;
            // Recursion moves to the next number until a file within the limit is found; num keeps
            // the new value, so later writes skip the full files.
            File nextfile = getValidFile();
            return nextfile;
        }
        return file;
    }


    /**
     * Appends to the single file set by setFileName, with no size limit, no cleanup and no
     * permission flag change on failure.
     */
    public static void savePo(String text) {
        if (pession) {
            try {
                File fileDir = new File("/mnt/sdcard/" + name);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                String filename = "/mnt/sdcard/" + name + "/" + fileName + ".txt";

                File file = new File(filename);


                FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
                BufferedWriter bw = new BufferedWriter(fw);
                try {
                    bw.append(text + "\r\n");
                } finally {
                    bw.close();
                    fw.close();
                }
            } catch (IOException e) {
            } catch (NullPointerException e) {
            }
        } else {
            Log.e("DropLogUtil", "应用没有权限，无法保存?");
        }
    }


    public static List<TraceLocation> Read(String orderid) {
        List<TraceLocation> list = new ArrayList<>();
        double angle;
        float speed;

        try {
            // Reads the file named after the order ID in the same folder that savePo writes to.
            String filename = "/mnt/sdcard/" + name + "/" + orderid + ".txt";
            File file = new File(filename);
            //文件不存在则返回null
            if (!file.exists()) {
                // A missing file returns null, while an empty file returns an empty list.
                return null;
            }

            FileInputStream instream = new FileInputStream(file);
            try {
            InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
            BufferedReader br = new BufferedReader(inputreader);
            String lineTxt = "";
            while ((lineTxt = br.readLine()) != null) {
                Log.e("Read", "Read: " + lineTxt);
                if (lineTxt.equals(""))
                    continue;
                String[] arr = lineTxt.split(",");
                // Five fields follow the order written by TextUtils.savelog: latitude, longitude,
                // bearing, speed, time.
                if (arr.length == 5) {
                    //当长度为5的时候则是高德格式
                    angle = Double.parseDouble(arr[0]);//纬度
                    double longitude = Double.parseDouble(arr[1]);
                    double spee = Float.parseFloat(arr[3]);
                    // Converts km/h to m/s, e.g. 36 gives 10.
                    speed = (float) (spee / 3.6);//速度
                    float bearing = Float.parseFloat(arr[2]);//角
                    long time = Long.parseLong(arr[4]);//时间

                    TraceLocation dPoint = new TraceLocation(angle, longitude, speed, bearing, time);
                    //与上一个点坐标相同则跳过
                    if (mt == null || mt.getLongitude() != dPoint.getLongitude() || mt.getLatitude() != dPoint.getLatitude()) {
                        list.add(dPoint);
                        mt = dPoint;
                    }
                } else {
                    // Other lines use only the first two fields with zero speed, bearing and time,
                    // and are not checked for duplicates.
                    double d1 = Double.parseDouble(arr[0]);//纬度
                    double d2 = Double.parseDouble(arr[1]);
                    float bearing = 0;
                    float speed1 = 0;
                    long time = 0;
                    TraceLocation dPoint = new TraceLocation(d1, d2, speed1, bearing, time);
                    list.add(dPoint);

                }
            }
            br.close();
            } finally {
                instream.close();
            }
        } catch (Exception e) {
            // Any parse or read error ends reading, and the points read so far are still returned.
            System.err.println("read errors :" + e);
        }
        return list;
    }


}
