/*
 * Three entry points turn different name lists into plain strings through one private join.
 * getApplicantName passes its list straight through. The inventor and applicant variants first
 * pull getName from each bean and skip null beans.
 */
package com.elrivia.app.util;

import android.text.TextUtils;

import com.elrivia.app.bean.PatentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the name lists of a patent into one line of text. Names are joined with "、"; empty
 * entries are skipped, and an empty or null list gives "".
 */
public class PatentTransUtil {

    private static final String SEPARATOR = "、";

    public static String getApplicantName(List<String> applicants) {
        return join(applicants);
    }

    public static String getInventorName(List<PatentDetail.InventorBean> inventors) {
        List<String> names = new ArrayList<>();
        if (inventors != null) {
            for (PatentDetail.InventorBean inventor : inventors) {
                // Null beans are skipped here; a bean with a null name is still added, and join
                // drops it later.
                if (inventor != null) {
                    names.add(inventor.getName());
                }
            }
        }
        return join(names);
    }

    public static String getDetailApplicantName(List<PatentDetail.ApplicantBean> applicants) {
        List<String> names = new ArrayList<>();
        if (applicants != null) {
            for (PatentDetail.ApplicantBean applicant : applicants) {
                if (applicant != null) {
                    names.add(applicant.getName());
                }
            }
        }
        return join(names);
    }

    private static String join(List<String> names) {
        StringBuilder builder = new StringBuilder();
        if (names == null) {
            return "";
        }
        for (String name : names) {
            // The literal text "null" is dropped as well, so ["A", "null", "B"] gives "A、B".
            if (TextUtils.isEmpty(name) || "null".equals(name)) {
                continue;
            }
            // The separator goes before every kept name but the first, so no separator leads or
            // trails even when the first entry is skipped.
            if (builder.length() > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(name);
        }
        return builder.toString();
    }
}
