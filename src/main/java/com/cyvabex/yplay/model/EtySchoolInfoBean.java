/*
 * Read-only school entry: a numeric id, with the school's name in school and its province and city
 * as text.
 */
package com.cyvabex.yplay.model;

/**
 * A school found by location or name.
 */
public class EtySchoolInfoBean {
    private int schoolId;
    private String school;
    private String province;
    private String city;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchool() {
        return school;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
