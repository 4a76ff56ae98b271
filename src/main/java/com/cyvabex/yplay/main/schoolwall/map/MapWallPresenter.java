package com.cyvabex.yplay.main.schoolwall.map;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyLatLngInfo;
import com.cyvabex.yplay.model.EtyMapStyle;
import com.cyvabex.yplay.model.EtyWallInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.TypedCallback;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads map data for the current school wall: boundaries, unread questions (10 per page), heat
 * map, map style, and nearby questions (15 per page) around a centre point. Every request stops
 * with a toast when no wall is selected.
 */
public class MapWallPresenter extends BasePresenter {

    MapWallView view;
    List<EtyWallQuestion> questions;
    List<EtyWallQuestion> nearbyQuestions;

    private int unreadPage = 1;
    private int nearbyPage = 1;
    private LatLng centerLatLng;

    public MapWallPresenter(MapWallView v) {
        view = v;
    }

    /**
     * The arguments are ignored. The lists are cleared in place, so a view holding the same list
     * sees it emptied. Paging restarts at page 1. Nearby questions are not requested here.
     */
    public void loadAll(Object... objs) {
        if (SchoolWallManager.getCurrentWall() != null) {
            view.moveCamera(SchoolWallManager.getCurrentWall().getLatitude(),
                    SchoolWallManager.getCurrentWall().getLongitude(), 16);
        }

        if (questions != null) {
            questions.clear();
        }

        if (nearbyQuestions != null) {
            nearbyQuestions.clear();
        }

        // Cleared so that the next loadNearbyQuestions call sets a new centre for loadMoreNearby.
        centerLatLng = null;
        unreadPage = 1;
        nearbyPage = 1;
        loadBorderInfos();
        loadUnreadQuestions();
        loadHeatMap();
        loadMapStyle();
    }

    private void loadBorderInfos() {
        if (SchoolWallManager.getCurrentWall() == null) {
            LogUtils.debug(className, "current wall is null...");
            ToastUtils.showToast(YplayApplication.getContext(), "当前未选择学校");
            return;
        }
        view.showSchoolBoundaries(SchoolWallManager.getCurrentWall().getBorderInfos());
    }

    /**
     * Adds to the same list used for unread paging. The view gets a top marker for this question.
     */
    public void addUnreadQuestion(EtyWallQuestion question) {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        questions.add(question);
        view.addTopQuestionMarker(question);
    }

    /**
     * Returns the live list, which may be null before the first page arrives.
     */
    public List<EtyWallQuestion> getUnreadQuestions() {
        return questions;
    }

    public void removeUnreadQuestion(EtyWallQuestion question) {
        if (questions != null && questions.contains(question)) {
            questions.remove(question);
        }
    }

    /**
     * Requires a nearby page to have arrived and the position to be in range; otherwise the list
     * access throws.
     */
    public void removeNearbyQuestion(int position) {
        nearbyQuestions.remove(position);
    }

    public void setNearbyQuestion(int position, EtyWallQuestion question) {
        nearbyQuestions.set(position, question);
    }

    public void loadMoreUnread() {
        LogUtils.debug(className, "start to load more unread question...");

        // Paging continues only after a page has arrived. An empty list, as after loadAll, stops
        // here.
        if (questions == null || questions.size() == 0) {
            LogUtils.debug(className, "list is null or empty, return...");
            return;
        }

        unreadPage++;
        loadUnreadQuestions();
    }

    public void loadMoreNearby() {
        LogUtils.debug(className, "start to load more nearby question");

        if (nearbyQuestions == null || nearbyQuestions.size() == 0) {
            LogUtils.debug(className, "list is null or empty, return ...");
            return;
        }

        nearbyPage++;
        // Pages around the centre stored since the last loadAll, not around the latest point
        // passed in.
        loadNearbyQuestions(centerLatLng, false);
    }

    private void loadUnreadQuestions() {
        if (SchoolWallManager.getCurrentWall() == null) {
            LogUtils.debug(className, "current wall is null...");
            ToastUtils.showToast(YplayApplication.getContext(), "当前未选择学校");
            return;
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        params.put("pageNum", unreadPage);
        params.put("pageSize", 10);
        // The anonymous TypeToken subclass keeps the full generic type that Gson needs, which
        // erasure would otherwise lose.
        Type type = new TypeToken<BaseResponse<EtyWallInfos>>() {}.getType();
        ApiClient.sendRequest(null, ApiUrls.unReadQuestionsUrl(), params, type,
                new TypedCallback<BaseResponse<EtyWallInfos>>() {
            @Override
            public void onSuccess(BaseResponse<EtyWallInfos> result) {
                LogUtils.debug(className, "result:" + result);

                if (result == null) {
                    return;
                }

                int code = result.getCode();

                if (code != 0) {
                    LogUtils.debug(className, "[getWallMapUnreadInfos] failed, code:"
                            + result.getCode() + "  msg:" + result.getMsg());
                    return;
                }

                if (result.getPayload() == null || result.getPayload().getQuestions() == null) {
                    return;
                }

                if (questions == null) {
                    questions = new ArrayList<>();
                }

                List<EtyWallQuestion> etyWallQuestions = result.getPayload().getQuestions();
                // Appends, so markers build up across pages until loadAll clears the list.
                questions.addAll(etyWallQuestions);

                view.addQuestionMarkers(etyWallQuestions);
            }

            @Override
            public void onFailure(String err) {}

            @Override
            public void onNoNetwork() {}
        });
    }

    private void loadHeatMap() {
        if (SchoolWallManager.getCurrentWall() == null) {
            LogUtils.debug(className, "current wall is null...");
            ToastUtils.showToast(YplayApplication.getContext(), "当前未选择学校");
            return;
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        Type type = new TypeToken<BaseResponse<EtyLatLngInfo>>() {}.getType();
        ApiClient.sendRequest(null, ApiUrls.heatMapUrl(), params, type,
                new TypedCallback<BaseResponse<EtyLatLngInfo>>() {
            @Override
            public void onSuccess(BaseResponse<EtyLatLngInfo> result) {
                LogUtils.debug(className, "result:" + result);

                if (result == null) {
                    return;
                }

                int code = result.getCode();

                if (code != 0) {
                    LogUtils.debug(className, "[getHeatMapInfos] failed, code:" + result.getCode() + "  msg:" + result.getMsg());
                    return;
                }

                view.showHeatmap(result.getPayload().getPoints());
            }

            @Override
            public void onFailure(String err) {}

            @Override
            public void onNoNetwork() {}
        });
    }

    /**
     * reload=true clears the list and restarts at page 1. The stored centre is kept; only loadAll
     * resets it. On the first call the list is still null, so nothing is cleared.
     */
    public void loadNearbyQuestions(LatLng latLng, boolean reload) {
        if (latLng == null) {
            LogUtils.debug(className, "latlng is null ,return..");
            return;
        }

        // The centre is set only once. Later points still go into this request, but loadMoreNearby
        // keeps using the first one.
        if (centerLatLng == null) {
            centerLatLng = latLng;
        }

        if (SchoolWallManager.getCurrentWall() == null) {
            LogUtils.debug(className, "current wall is null...");
            ToastUtils.showToast(YplayApplication.getContext(), "当前未选择学校");
            return;
        }

        if (reload && nearbyQuestions != null) {
            nearbyQuestions.clear();
            nearbyPage = 1;
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        params.put("longitude", latLng.longitude);
        params.put("latitude", latLng.latitude);
        params.put("pageNum", nearbyPage);
        params.put("pageSize", 15);
        Type type = new TypeToken<BaseResponse<EtyWallInfos>>() {}.getType();
        ApiClient.sendRequest(null, ApiUrls.nearbyQuestionsUrl(), params, type,
                new TypedCallback<BaseResponse<EtyWallInfos>>() {
            @Override
            public void onSuccess(BaseResponse<EtyWallInfos> result) {
                LogUtils.debug(className, "result:" + result);
                if (result == null) {
                    return;
                }

                int code = result.getCode();

                if (code != 0) {
                    LogUtils.debug(className, "[getNearQuestion] failed, code:" + result.getCode() + "  msg:" + result.getMsg());
                    return;
                }

                // The list is created only on a code-0 response, so loadMoreNearby refuses to page
                // until one arrives.
                if (nearbyQuestions == null) {
                    nearbyQuestions = new ArrayList<>();
                }
                if (result.getPayload() == null || result.getPayload().getQuestions() == null) {
                    return;
                }

                // An empty list means a first or reloaded page, so the whole list goes to the
                // view. Otherwise the view is told where the new rows start. For example, with 15
                // rows held, the next page calls onItemsInserted(15).
                if (nearbyQuestions.size() == 0) {
                    nearbyQuestions.addAll(result.getPayload().getQuestions());
                    view.showQuestions(nearbyQuestions);
                } else {
                    int pos = nearbyQuestions.size();
                    nearbyQuestions.addAll(result.getPayload().getQuestions());
                    view.onItemsInserted(pos);
                }
            }

            @Override
            public void onFailure(String err) {}

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * Only reports the read. The outcome is logged and nothing else changes.
     */
    public void reportReadInfo(EtyWallQuestion question) {
        if (question == null) {
            LogUtils.error(className, "reportReadInfo  question is null !!!");
            return;
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("qid", question.getQid());
        Type type = new TypeToken<BaseResponse<Object>>() {}.getType();
        ApiClient.sendRequest(null, ApiUrls.readQuestionUrl(), params, type, new TypedCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                LogUtils.debug(className, "result:" + result);

                if (result == null) {
                    LogUtils.debug(className, "[reportReadInfo] result is null");
                    return;
                }

                int code = result.getCode();

                if (code == 0) {
                    LogUtils.debug(className, "[reportReadInfo] succ");
                }
            }

            @Override
            public void onFailure(String err) {
                LogUtils.error(className, "[reportReadInfo] error:" + err);
            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    private void loadMapStyle() {
        if (SchoolWallManager.getCurrentWall() == null) {
            LogUtils.debug(className, "current wall is null...");
            ToastUtils.showToast(YplayApplication.getContext(), "当前未选择学校");
            return;
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
        Type type = new TypeToken<BaseResponse<EtyMapStyle>>() {}.getType();
        ApiClient.sendRequest(null, ApiUrls.mapStyleUrl(), params, type, new TypedCallback<BaseResponse<EtyMapStyle>>() {
            @Override
            public void onSuccess(BaseResponse<EtyMapStyle> result) {
                LogUtils.debug(className, "result:" + result);

                if (result == null) {
                    return;
                }

                int code = result.getCode();

                if (code != 0) {
                    LogUtils.debug(className, "[getAndSaveMapStyle] failed, code:" + result.getCode() + "  msg:" + result.getMsg());
                    return;
                }

                LogUtils.debug(className, "mapStyle:" + result.getPayload().getMapStyle());

                // The saved style is applied by MapSearchActivity in onCreate. The current map is
                // not restyled here.
                MapStyleHelper.saveMapStyle(result.getPayload().getMapStyle());
            }

            @Override
            public void onFailure(String err) {}

            @Override
            public void onNoNetwork() {}
        });
    }
}
