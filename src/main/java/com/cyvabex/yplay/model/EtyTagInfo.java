/*
 * Holds a list of EtyPoiTag points under poitags, exposed through a plain getter and setter.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyTagInfo {
    List<EtyPoiTag> poitags;

    public List<EtyPoiTag> getPoitags() {
        return poitags;
    }

    public void setPoitags(List<EtyPoiTag> poitags) {
        this.poitags = poitags;
    }
}
