/*
 * Holds a rating score, the comment tips to show, and the number of ratings at each score.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class StartPointVo {
    public String score;    //	String	评论得分
    public ArrayList<String> words_tips; //	array	客户评论展示

    public ArrayList<ScoreNumber> scoreNum; //	object	分数统计

    /**
     * Pairs a score value with the count of ratings that gave it.
     */
    public static class ScoreNumber {
        public int score;
        public int num;
    }

}
