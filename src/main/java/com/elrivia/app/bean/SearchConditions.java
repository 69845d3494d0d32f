/*
 * Holds the conditions of one trademark search as a serializable bean. It stores a search type,
 * the typed keyword, a trademark name, and lists of chosen statuses, process states, classes,
 * similar groups and applicants. Each list starts empty rather than null, so callers can read or
 * add to it at once until a setter replaces it. Getters return the stored list itself, so changes
 * made through them change this object's state.
 */
package com.elrivia.app.bean;

import com.elrivia.app.config.ConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every field, so the element types put in these lists must themselves
 * be serializable for it to succeed.
 */
public class SearchConditions implements Serializable {

    /**
     * A fresh object already carries a search type, built from the label 汉字 and the value "1", so
     * this field is non-null unless a setter passes null.
     */
    private ConfigBean searchType = new ConfigBean("汉字","1");
    private String keyword;//搜索框输入的内容
    private String tmName;//商标名称
    /**
     * These lists are filled in place by callers or swapped whole by the setters below; nothing
     * here copies them.
     */
    private List<ConfigBean> tmStatus = new ArrayList<>();//商标状态
    private List<ConfigBean> circaCondition = new ArrayList<>();//流程状态
    private List<IntClassBean> intClsList = new ArrayList<>();//商标分类
    private List<ChildBean> similarGroups = new ArrayList<>();//子分类
    private List<ApplicantInfo> applicantInfos = new ArrayList<>();//申请人信息

    public ConfigBean getSearchType() {
        return searchType;
    }

    public void setSearchType(ConfigBean searchType) {
        this.searchType = searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<ConfigBean> getTmStatus() {
        return tmStatus;
    }

    public void setTmStatus(List<ConfigBean> tmStatus) {
        this.tmStatus = tmStatus;
    }

    public List<ConfigBean> getCircaCondition() {
        return circaCondition;
    }

    public void setCircaCondition(List<ConfigBean> circaCondition) {
        this.circaCondition = circaCondition;
    }

    public List<IntClassBean> getIntClsList() {
        return intClsList;
    }

    public void setIntClsList(List<IntClassBean> intClsList) {
        this.intClsList = intClsList;
    }

    public List<ChildBean> getSimilarGroups() {
        return similarGroups;
    }

    public void setSimilarGroups(List<ChildBean> similarGroups) {
        this.similarGroups = similarGroups;
    }

    public List<ApplicantInfo> getApplicantInfos() {
        return applicantInfos;
    }

    public void setApplicantInfos(List<ApplicantInfo> applicantInfos) {
        this.applicantInfos = applicantInfos;
    }

    public String getTmName() {
        return tmName;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

}
