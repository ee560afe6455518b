/*
 * Describes one display item: id, title, thumbnail, type, link, flags, layout sizes, row count and
 * extra method, data and api strings. toString renders it as JSON text by copying each field into
 * an org.json JSONObject and returning its serialized form. Subclasses such as AdVo, BannerVo,
 * BrandVo and CircleVo inherit this output unchanged, so their own added fields never appear in
 * it.
 */
package com.hx100.chexiaoer.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseIndexVo extends BaseVo {
    public int id;
    public String title;// 标题
    public String thumb;// 缩略图
    public int type;
    public String link;//链接
    public int need_weixin;
    public int need_userinfo;
    public String extend;//扩展字段(小块需要)
    public String collected;//是否收藏
    public String android;
    public String pic;//背景图
    public double height;
    public double width;
    public double space;
    public int row_num;
    public int count;
    public String extra_method;
    public String extra_data;
    public String extra_api;

    /**
     * Declared explicitly because the three-argument constructor below would otherwise remove the
     * implicit no-argument one.
     */
    public BaseIndexVo(){}

    /**
     * Fills only type, extend and title; every other field keeps its default of null or zero.
     */
    public BaseIndexVo(int type, String extend, String title){
        this.type = type;
        this.extend=extend;
        this.title=title;
    }

    /**
     * org.json drops a key when its value is null, so unset string fields are left out of the
     * output rather than appearing as null.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
            jsonObject.put("title",title);
            jsonObject.put("thumb",thumb);
            jsonObject.put("type",type);
            jsonObject.put("link",link);
            jsonObject.put("need_weixin",need_weixin);
            jsonObject.put("need_userinfo",need_userinfo);
            jsonObject.put("extend",extend);
            jsonObject.put("collected",collected);
            jsonObject.put("android",android);
            // Doubles go through put(String, double), which throws JSONException for NaN or
            // infinite values. The catch then prints the stack trace, and the method returns only
            // the keys added before the failure.
            jsonObject.put("height",height);
            jsonObject.put("width",width);
            jsonObject.put("space",space);
            jsonObject.put("row_num",row_num);
            jsonObject.put("count",count);
            jsonObject.put("extra_method",extra_method);
            jsonObject.put("extra_data",extra_data);
            jsonObject.put("extra_api",extra_api);
            jsonObject.put("pic",pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
