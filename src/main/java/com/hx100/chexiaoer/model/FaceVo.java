/*
 * Holds a face record together with the name, number and front and back images of an identity
 * card, all behind plain getter and setter pairs. No setter checks its input, so null or empty
 * strings are stored as given, and the two int fields stay 0 until they are set.
 */
package com.hx100.chexiaoer.model;

public class FaceVo {

    private String feature;
    private String face;
    //身份证姓名
    private String cuauTrueName;
    //身份证号码
    private String cuauCardNumber;
    //身份证正面照
    private String cuauFrontImage;
    //身份证反面照
    private String cuauBackImage;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an id that was never filled in.
     */
    private int cuauId;
    private int replace;

    @Override
    public String toString() {
        // Joins all eight fields in the order they are declared, wrapping each string in single
        // quotes; a null string prints as 'null'.
        return "FaceVo{" +
                "feature='" + feature + '\'' +
                ", face='" + face + '\'' +
                ", cuauTrueName='" + cuauTrueName + '\'' +
                ", cuauCardNumber='" + cuauCardNumber + '\'' +
                ", cuauFrontImage='" + cuauFrontImage + '\'' +
                ", cuauBackImage='" + cuauBackImage + '\'' +
                ", cuauId=" + cuauId +
                ", replace=" + replace +
                '}';
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCuauTrueName() {
        return cuauTrueName;
    }

    public void setCuauTrueName(String cuauTrueName) {
        this.cuauTrueName = cuauTrueName;
    }

    public String getCuauCardNumber() {
        return cuauCardNumber;
    }

    public void setCuauCardNumber(String cuauCardNumber) {
        this.cuauCardNumber = cuauCardNumber;
    }

    public String getCuauFrontImage() {
        return cuauFrontImage;
    }

    public void setCuauFrontImage(String cuauFrontImage) {
        this.cuauFrontImage = cuauFrontImage;
    }

    public String getCuauBackImage() {
        return cuauBackImage;
    }

    public void setCuauBackImage(String cuauBackImage) {
        this.cuauBackImage = cuauBackImage;
    }

    public int getCuauId() {
        return cuauId;
    }

    public void setCuauId(int cuauId) {
        this.cuauId = cuauId;
    }

    public int getReplace() {
        return replace;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }
}
