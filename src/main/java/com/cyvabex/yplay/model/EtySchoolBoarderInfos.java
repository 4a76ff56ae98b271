package com.cyvabex.yplay.model;

import java.util.List;

/**
 * The border of a school's area, as a polygon.
 */
public class EtySchoolBoarderInfos {
    private List<EtyLatLng> points;

    public List<EtyLatLng> getPoints() {
        return points;
    }
}
