/*
 * Declares no callbacks of its own beyond those MvpView provides.
 */
package com.elrivia.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface MallDetailWebView extends MvpView {
}
