/*
 * Delivers a MonitorManage result, or a failure that carries no details.
 */
package com.elrivia.app.mvp.view;

import com.elrivia.app.bean.MonitorManage;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorView extends MvpView {

    void getMZKMonitorManageResp(MonitorManage monitorManage);
    void getMZKMonitorManageFailed();
}
