package com.cyvabex.yplay.model;

import java.util.List;

/**
 * One page of comments on an answer.
 */
public class EtyWallCommentInfo {
    private List<EtyCommentNew> comments;

    public List<EtyCommentNew> getComments() {
        return comments;
    }
}
