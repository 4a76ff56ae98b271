/*
 * Declares what a map wall screen must display: camera moves, a top question marker, question
 * markers and list, heatmap points, school boundaries and inserted-item notices.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import com.cyvabex.yplay.model.EtyLatLng;
import com.cyvabex.yplay.model.EtySchoolBoarderInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

public interface MapWallView {
    void moveCamera(double lat, double lng, int zoom);
    void onItemsInserted(int position);
    void addTopQuestionMarker(EtyWallQuestion question);
    void addQuestionMarkers(List<EtyWallQuestion> wallQuestions);
    void showQuestions(List<EtyWallQuestion> questions);
    void showHeatmap(List<EtyLatLng> heatPoints);
    void showSchoolBoundaries(List<EtySchoolBoarderInfos> infos);
}
