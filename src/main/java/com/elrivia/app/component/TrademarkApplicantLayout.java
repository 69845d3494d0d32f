package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Applicant panel of the right filter drawer (MenuRightFragment). It only groups its children
 * in the layout; MenuRightFragment looks them up from its own root and shows or hides this panel.
 */
public class TrademarkApplicantLayout extends LinearLayout {

    public TrademarkApplicantLayout(Context context) {
        super(context);
    }

    public TrademarkApplicantLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrademarkApplicantLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
