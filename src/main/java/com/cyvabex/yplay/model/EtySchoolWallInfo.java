/*
 * Holds a list of EtySchoolWall boards behind a plain getter and setter, with no copying or
 * filtering.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtySchoolWallInfo {
    private List<EtySchoolWall> boards;

    public List<EtySchoolWall> getBoards() {
        return boards;
    }

    public void setBoards(List<EtySchoolWall> boards) {
        this.boards = boards;
    }
}
