package com.cyvabex.yplay.event;

import com.cyvabex.yplay.model.EtyAnswerNew;

/**
 * EventBus events about answers.
 */
public class AnswerEvents {

    /** An answer was posted or edited. */
    public static class AnswerChangedEvent {
        public EtyAnswerNew answer;

        public AnswerChangedEvent(EtyAnswerNew answer) {
            this.answer = answer;
        }
    }

    /** The answer at position was replaced (for example after its labels changed). */
    public static class AnswerSelectedEvent {
        public int position;
        public EtyAnswerNew answer;

        public AnswerSelectedEvent(int position, EtyAnswerNew answer) {
            this.position = position;
            this.answer = answer;
        }
    }
}
