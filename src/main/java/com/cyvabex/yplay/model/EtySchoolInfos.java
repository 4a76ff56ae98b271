/*
 * Holds a list of EtySchoolInfoBean entries under schools, exposed through a plain getter and
 * setter.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtySchoolInfos {
    private List<EtySchoolInfoBean> schools;

    public List<EtySchoolInfoBean> getSchools() {
        return schools;
    }

    public void setSchools(List<EtySchoolInfoBean> schools) {
        this.schools = schools;
    }
}
