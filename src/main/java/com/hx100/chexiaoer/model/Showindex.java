/*
 * Holds a shop tip flag, a discount string and a list of tips, and prints all three through
 * toString.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class Showindex {

    public int shop_tip;
    public String discount;
    public ArrayList<String> tips;

    @Override
    public String toString() {
        return "Showindex{" +
                "shop_tip=" + shop_tip +
                ", discount=" + discount +
                ", tips=" + tips +
                '}';
    }
}
