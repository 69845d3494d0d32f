/*
 * Reports a question asked and delivers the consult record list as AskAnswers entries.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.AskAnswers;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface CustomerServiceView extends MvpView {

    void askQuestionsSuccess();

    void getConsultRecordList(List<AskAnswers> intellectualConsultList);
}
