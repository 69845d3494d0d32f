package com.elrivia.app.bean;

import java.util.List;

/**
 * One consult record: the question and its answers.
 */
public class AskAnswers {

    private AnswersBean ask;
    private List<AnswersBean> answers;

    public AnswersBean getAsk() {
        return ask;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }
}
