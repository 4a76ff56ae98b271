/*
 * Envelope of the department-list reply, with code, msg and a payload holding a list of department
 * id and name pairs. It repeats BaseResponse's shape with a fixed payload type, and every value is
 * read-only.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Reply of the department-list request.
 */
public class DepartmentInfoBean {
    private int code;
    private String msg;
    private PayloadBean payload;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    /**
     * The departments.
     */
    public static class PayloadBean {
        /**
         * Null when no list was set, so check it before iterating.
         */
        private List<DeptsBean> depts;

        public List<DeptsBean> getDepts() {
            return depts;
        }

        /**
         * A department of a school.
         */
        public static class DeptsBean {
            private int deptId;
            private String deptName;

            public int getDeptId() {
                return deptId;
            }

            public String getDeptName() {
                return deptName;
            }
        }
    }
}
