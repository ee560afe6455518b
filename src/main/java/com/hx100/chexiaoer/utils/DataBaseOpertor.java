/*
 * Stores msg and serialNo string pairs in a table named location, and reads, deletes or clears
 * them. Both constructors open the database at once, so every method can run without a separate
 * open step.
 */
package com.hx100.chexiaoer.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hx100.chexiaoer.model.DataBaseVo;

import java.util.ArrayList;

public class DataBaseOpertor {
    private DBHelper da;

    private SQLiteDatabase db;

    public DataBaseOpertor(Activity activity, String name) {
        da = new DBHelper(activity, name, null, 1);
        db = da.getWritableDatabase();
    }

    public DataBaseOpertor(Context activity, String name) {
        da = new DBHelper(activity, name, null, 1);
        db = da.getWritableDatabase();
    }

    public void adddata(String msg ,String num) {
        ContentValues values = new ContentValues();
        values.put("msg",msg);
        values.put("serialNo",num);
        db.insert("location",null,values);
    }

    public void deletedata(String serialNo) {
        // Removes every row with this serialNo, not only the first.
        db.delete("location","serialNo=?",new String[]{serialNo});
    }

    public void deletedata() {
        db.delete("location",null,null);
    }
    /**
     * num 0 returns all rows, and a positive num caps the count, e.g. 3 of 5 rows. A negative num
     * returns one row, since the size check runs after the first add. An empty table gives an
     * empty list.
     */
    public  ArrayList<DataBaseVo> queryAlldata(int num) {
        ArrayList<DataBaseVo> list = new ArrayList<DataBaseVo>();
        Cursor cursor = db.query("location",null,null,null,null,null,null);
        if (cursor.moveToFirst()) {
            do {
                DataBaseVo vo=new DataBaseVo();
                vo.msg=cursor.getString(cursor.getColumnIndex("msg"));
                vo.serialNo=cursor.getString(cursor.getColumnIndex("serialNo"));
                list.add(vo);
            }while (((num==0)||(list.size()<num))&&cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
