package com.cyvabex.yplay.event;

import com.cyvabex.yplay.model.EtyCommentNew;

/**
 * EventBus events about comments on an answer.
 */
public class CommentEvents {

    /** A comment was added to the answer at position. */
    public static class CommentEvent {
        public int position;
        public EtyCommentNew comment;

        public CommentEvent(int position, EtyCommentNew comment) {
            this.position = position;
            this.comment = comment;
        }
    }

    /** The comment at count was removed from the answer at position. */
    public static class CommentPositionEvent {
        public int position;
        public int count;

        public CommentPositionEvent(int position, int count) {
            this.position = position;
            this.count = count;
        }
    }
}
