// Stand-in for pulltorefresh (com.jwenfeng.library.pulltorefresh): not served here.
package com.jwenfeng.library.pulltorefresh;

/** Told when the user pulls down to refresh or up to load more. */
public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
