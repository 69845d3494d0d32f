/*
 * Keeps up to ten recent search terms per preference key, stored as one string with each term
 * followed by "&#", newest first. Saving moves a repeated term to the front instead of adding a
 * second copy. Reading splits the string back into a list.
 */
package com.elrivia.app.util;

import android.text.TextUtils;

import com.raldevan.base.app.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryUtil {

    public static void saveSearchHistory(String preferenceName, String value) {
        // 如果值为空，不保存
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String histories = SpUtils.getInstance().getStringValue(preferenceName,"");
        // String.split drops trailing empty strings, so "a&#b&#" gives [a, b] and an empty stored
        // value gives [""]. For example, a first save of "x" turns [""] into [x, ""], which is
        // stored as "x&#&#" and reads back as [x].
        String[] hisArrays = histories.split("&#");
        // 转换成list
        // 不要直接使用Arrays.asList，返回的类型是Arrays里的私有静态类，无add和remove方法
        List<String> hisList = new ArrayList<>(Arrays.asList(hisArrays));
        if (hisList.size() > 0) {
            // 已经存在就把它拿到第一位
            // 否则，加到第一位
            // 移除到其他的先，再加上去
            for (int i = 0; i < hisList.size(); i++) {
                // Only the first equal entry is removed. This is enough because saves never store
                // a term twice.
                if (value.equals(hisList.get(i))) {
                    hisList.remove(i);
                    break;
                }
            }
            hisList.add(0, value);
            // 判断是否大于10条，大于10条，移除最后一条
            if (hisList.size() > 10) {
                hisList.remove(hisList.size() - 1);
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < hisList.size(); i++) {
                stringBuilder.append(hisList.get(i) + "&#");
            }
            SpUtils.getInstance().setValue(preferenceName,stringBuilder.toString());
        } else {
            // 开始没有搜索记录的空
            SpUtils.getInstance().setValue(preferenceName,value + "&#");
        }
    }

    public static List<String> getSearchHistory(String preferenceName) {
        // 从缓存中拿出String
        String histories = SpUtils.getInstance().getStringValue(preferenceName,"");
        String[] hisArrays = histories.split("&#");
        List<String> hisList = new ArrayList<>(Arrays.asList(hisArrays));
        // A missing or empty preference splits to [""]. That is turned into an empty list so
        // callers never see a blank entry.
        if (hisList.size() == 1 && hisList.get(0).equals("")) {
            hisList.clear();
        }
        return hisList;
    }

    public static void clearSearchHistory(String preferenceName) {
        // Removing the key makes the next read return an empty list.
        SpUtils.getInstance().removeKey(preferenceName);
    }
}
