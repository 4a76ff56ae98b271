/*
 * Wraps the list of EtyExpLabel entries as labelList, which is package-private and null until set.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * 表情标签列表 实体
 */
public class EtyExpLabelInfo {

    List<EtyExpLabel> labelList;

    public List<EtyExpLabel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<EtyExpLabel> labelList) {
        this.labelList = labelList;
    }
}
