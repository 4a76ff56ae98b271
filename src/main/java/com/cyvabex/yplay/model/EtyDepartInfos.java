/*
 * Wraps a single list of EtyDepartInfoBean entries, depts, which is null until set.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyDepartInfos {

    private List<EtyDepartInfoBean> depts;

    public List<EtyDepartInfoBean> getDepts() {
        return depts;
    }

    public void setDepts(List<EtyDepartInfoBean> depts) {
        this.depts = depts;
    }
}
