/*
 * Serializable record of seven string fields, id through typecode, with no behavior but a readable
 * toString.
 */
package com.talratra.navi.library.data;

import java.io.Serializable;

public class DropOrderVo implements Serializable {

    public String id;
    public String name;
    public String district;
    public String adcode;
    public String location;
    public String address;
    public String typecode;

    @Override
    public String toString() {
        // Concatenation prints the fields in declaration order inside single quotes, so a null
        // field shows as 'null'.
        return "DropOrderVo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", district='" + district + '\'' +
                ", adcode='" + adcode + '\'' +
                ", location='" + location + '\'' +
                ", address='" + address + '\'' +
                ", typecode='" + typecode + '\'' +
                '}';
    }
}
