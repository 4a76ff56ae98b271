/*
 * Callbacks SearchPresenter uses to show results, the empty state and refreshed friend rows.
 */
package com.cyvabex.yplay.main.schoolwall.search;

import com.cyvabex.yplay.model.EtySearchResult;

public interface SearchView {
    void showFriends(EtySearchResult result);

    void showLabels(EtySearchResult result);

    void showQuestions(EtySearchResult result);

    void updateFriendItem(int position);

    void showEmpty(boolean isEmpty);
}
