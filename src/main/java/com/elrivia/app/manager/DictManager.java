/*
 * Parses the JSON list of PatentField entries stored under dict_info and looks up an entry's field
 * by its id. The list is parsed only when a DictManager is constructed, and getInstance builds one
 * shared instance lazily with double-checked locking, so lookups through it do not see later
 * changes to the stored string.
 */
package com.elrivia.app.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrivia.app.bean.PatentField;
import com.raldevan.base.app.utils.SpUtils;

import java.util.List;

public class DictManager {
    private String data;
    private static List<PatentField> dictValues;
    private static volatile DictManager instance;

    public DictManager() {
        if (TextUtils.isEmpty(data)) {
            data = SpUtils.getInstance().getStringValue("dict_info", "");
        }
        Gson gson = new Gson();
        dictValues = gson.fromJson(data, new TypeToken<List<PatentField>>() {
        }.getType());
    }

    public static DictManager getInstance() {
        if (instance == null) {
            synchronized (DictManager.class) {
                if (instance == null) {
                    instance = new DictManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the field of the first entry whose id equals the argument. It returns an empty
     * string when no list was parsed or when no entry matches.
     */
    public String getDictionaryId(String id) {
        String d = "";
        if (dictValues == null) {
            return d;
        }
        for (PatentField patentField : dictValues) {
            if (patentField.getId().equals(id)) {
                d = patentField.getField();
                break;
            }
        }
        return d;
    }
}
