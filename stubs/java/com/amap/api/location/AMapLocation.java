/* Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation: a small working replacement written from this app's callers. */
package com.amap.api.location;

import android.location.Location;

/**
 * A position fix from {@link AMapLocationClient}: an Android {@link Location} plus the address parts
 * and an error code (0 for a good fix).
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String aoiName = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** The name of the area of interest (a campus, a mall) the fix lies in. */
    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddressParts(String country, String province, String city, String district, String street,
                         String aoiName, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.aoiName = aoiName;
        this.address = address;
    }
}
