package com.cyvabex.yplay.event;

import com.cyvabex.yplay.model.EtyWallQuestion;

/**
 * EventBus events about questions on the school wall.
 */
public class WallQuestionEvents {

    /** The question at list position id was deleted. */
    public static class WallIdEvent {
        public int id;

        public WallIdEvent(int id) {
            this.id = id;
        }
    }

    /** The question at position of the map's list was deleted. */
    public static class WallPositionEvent {
        public int position;

        public WallPositionEvent(int position) {
            this.position = position;
        }
    }

    /** A question was posted. */
    public static class WallQuestionEvent {
        public EtyWallQuestion question;

        public WallQuestionEvent(EtyWallQuestion question) {
            this.question = question;
        }
    }

    /** The question at index of the map's list changed. */
    public static class WallQuestionIndexEvent {
        public EtyWallQuestion question;
        public int index;

        public WallQuestionIndexEvent(EtyWallQuestion question, int index) {
            this.question = question;
            this.index = index;
        }
    }

    /** The question at position of the wall's list changed. */
    public static class WallQuestionPositionEvent {
        public EtyWallQuestion question;
        public int position;

        public WallQuestionPositionEvent(EtyWallQuestion question, int position) {
            this.question = question;
            this.position = position;
        }
    }

    /** A question was edited. */
    public static class WallQuestionSelectedEvent {
        public EtyWallQuestion question;

        public WallQuestionSelectedEvent(EtyWallQuestion question) {
            this.question = question;
        }
    }
}
