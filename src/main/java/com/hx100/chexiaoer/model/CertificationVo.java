/*
 * Holds an identity verification record: two integer ids, true name, card number, front and back
 * image references, creation time and a face image. toString lists every field.
 */
package com.hx100.chexiaoer.model;

public class CertificationVo extends BaseVo {
    public int cuauId;
    public int cuauUserId;
    public String cuauTrueName;
    public String cuauCardNumber;
    public String cuauFrontImage;//身份证正面
    public String cuauBackImage;//身份证反面
    public String cuauCreateTime;
    public String face;//头像

    @Override
    public String toString() {
        // The integer ids print bare and the strings are quoted, so a missing name appears as
        // cuauTrueName='null'. The card number is printed in full.
        return "CertificationVo{" +
                "cuauId=" + cuauId +
                ", cuauUserId=" + cuauUserId +
                ", cuauTrueName='" + cuauTrueName + '\'' +
                ", cuauCardNumber='" + cuauCardNumber + '\'' +
                ", cuauFrontImage='" + cuauFrontImage + '\'' +
                ", cuauBackImage='" + cuauBackImage + '\'' +
                ", cuauCreateTime='" + cuauCreateTime + '\'' +
                ", face='" + face + '\'' +
                '}';
    }
}
