package com.elrivia.app.bean;

import java.util.List;

/**
 * One consult record node, a question or an answer. Filled from JSON; childs is set locally
 * to the answers of a question.
 */
public class AnswersBean {

    private String content;
    private String createTime;
    private List<AnswersBean> childs;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<AnswersBean> getChilds() {
        return childs;
    }

    public void setChilds(List<AnswersBean> childs) {
        this.childs = childs;
    }
}
