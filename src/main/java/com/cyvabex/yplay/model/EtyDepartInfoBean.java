/*
 * Read-only department id and name, the same two fields as
 * DepartmentInfoBean.PayloadBean.DeptsBean.
 */
package com.cyvabex.yplay.model;

/**
 * A department of a school.
 */
public class EtyDepartInfoBean {
    private int deptId;
    private String deptName;

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
