/*
 * Holds one trademark record: identifiers, name, image URL, status, class, dates, applicant names
 * and addresses, goods or service entries, progress dates, flow and notice lists, law and risk
 * status, monitor state and two int view fields. Each member is a field with a plain getter and
 * setter, and in several places the fields sit next to their accessors instead of at the top.
 * clone() makes a field-by-field copy, so the copy and the original share every list, map and
 * nested object.
 */
package com.elrivia.app.bean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone() copy this object instead of throwing
 * CloneNotSupportedException.
 */
public class BrandDetail implements Cloneable{
    private String trademarkId;
    private String id;
    private String imgUrl;
    private String trademarkName;
    private String trademarkStatus;
    private String registrationNum;
    private String intClass;
    private String registerNoticeDate;
    private String applyDate;
    /**
     * The list is stored as given and returned as is, with no defensive copy, so edits made
     * through the getter change this record and any clone of it.
     */
    private List<GoodsServiceBean> goodsService;
    /**
     * This nested bean is shared by reference with any clone.
     */
    private ApplyProgressBean applyProgress;
    private String similarGroup;
    private String applyChineseName;
    private String applyForeignName;
    private String applyChineseAddress;
    private String applyForeignAddress;
    private String firstInstanceNoticeDate;
    private String firstInstanceNoticeNumber;
    private String registerNoticeNumber;
    /**
     * This is a primitive boolean, so it reads false when never set, and an absent value cannot be
     * told apart from false.
     */
    private boolean commonApply;
    private String trademarkCategory;
    private String specialPeriodStartDate;
    private String specialPeriodEndDate;
    private String specialPeriodYear;
    private String agencyName;
    private String trademarkType;

    private List<TrademarkDetailFlowBean> trademarkDetailFlow;
    private List<TrademarkDetailNoticeBean> trademarkDetailNotice;
    private String monitorId;
    /**
     * This int defaults to 0, so an unset monitor status and an explicit 0 look the same;
     * monitorId beside it stays null until set.
     */
    private int monitorStatus;

    public List<TradeMarkLawInfo> getLawInfoList() {
        return lawInfoList;
    }

    public void setLawInfoList(List<TradeMarkLawInfo> lawInfoList) {
        this.lawInfoList = lawInfoList;
    }

    /**
     * The field is declared after its accessors; where a field sits in this class has no effect on
     * behaviour.
     */
    private List<TradeMarkLawInfo> lawInfoList;

    public String getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(String riskStatus) {
        this.riskStatus = riskStatus;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
    }

    /**
     * riskStatus and lawStatus are single strings here, while AggregationsBean keeps lists of
     * counts under the same names.
     */
    private String riskStatus;
    private String lawStatus;

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * tid is a separate identifier from trademarkId and id, and nothing here links or checks them
     * against each other.
     */
    private String tid;

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iteration returns keys in the order they were put.
     * The setter's parameter type makes callers pass that ordered map rather than any Map.
     */
    private LinkedHashMap<String,String> map;
    public String getTrademarkId() {
        return trademarkId;
    }

    public void setTrademarkId(String trademarkId) {
        this.trademarkId = trademarkId;
    }

    public TrademarkUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TrademarkUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Like the other object fields, this is shared by reference with any clone.
     */
    private TrademarkUserInfo userInfo;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getBrandDetailType() {
        return brandDetailType;
    }

    public void setBrandDetailType(int brandDetailType) {
        this.brandDetailType = brandDetailType;
    }

    /**
     * viewType and brandDetailType are ints defaulting to 0. Nothing here reads or sets them
     * beyond the accessors, so their meaning rests with the callers.
     */
    private int viewType;

    private int brandDetailType;

    /**
     * super.clone() copies each field's value: strings, ints and booleans are copied, but the
     * lists, the map, userInfo and applyProgress are the same objects in both. For example,
     * calling getGoodsService().add(x) on a clone also puts x in the original's list. The
     * signature keeps the checked exception, so callers must catch it even though Cloneable is
     * implemented.
     */
    @Override
    public BrandDetail clone() throws CloneNotSupportedException {
        return (BrandDetail) super.clone();
    }

    public String getTrademarkType() {
        return trademarkType;
    }

    public void setTrademarkType(String trademarkType) {
        this.trademarkType = trademarkType;
    }

    public String getTrademarkFormType() {
        return trademarkFormType;
    }

    public void setTrademarkFormType(String trademarkFormType) {
        this.trademarkFormType = trademarkFormType;
    }

    /**
     * trademarkFormType is kept apart from trademarkType, with its own accessors.
     */
    private String trademarkFormType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    public void setTrademarkName(String trademarkName) {
        this.trademarkName = trademarkName;
    }

    public String getTrademarkStatus() {
        return trademarkStatus;
    }

    public void setTrademarkStatus(String trademarkStatus) {
        this.trademarkStatus = trademarkStatus;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public String getIntClass() {
        return intClass;
    }

    public void setIntClass(String intClass) {
        this.intClass = intClass;
    }

    public String getRegisterNoticeDate() {
        return registerNoticeDate;
    }

    public void setRegisterNoticeDate(String registerNoticeDate) {
        this.registerNoticeDate = registerNoticeDate;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public List<GoodsServiceBean> getGoodsService() {
        return goodsService;
    }

    public void setGoodsService(List<GoodsServiceBean> goodsService) {
        this.goodsService = goodsService;
    }

    public ApplyProgressBean getApplyProgress() {
        return applyProgress;
    }

    public void setApplyProgress(ApplyProgressBean applyProgress) {
        this.applyProgress = applyProgress;
    }

    public String getSimilarGroup() {
        return similarGroup;
    }

    public void setSimilarGroup(String similarGroup) {
        this.similarGroup = similarGroup;
    }

    public String getApplyChineseName() {
        return applyChineseName;
    }

    public void setApplyChineseName(String applyChineseName) {
        this.applyChineseName = applyChineseName;
    }

    public String getApplyForeignName() {
        return applyForeignName;
    }

    public void setApplyForeignName(String applyForeignName) {
        this.applyForeignName = applyForeignName;
    }

    public String getApplyChineseAddress() {
        return applyChineseAddress;
    }

    public void setApplyChineseAddress(String applyChineseAddress) {
        this.applyChineseAddress = applyChineseAddress;
    }

    public String getApplyForeignAddress() {
        return applyForeignAddress;
    }

    public void setApplyForeignAddress(String applyForeignAddress) {
        this.applyForeignAddress = applyForeignAddress;
    }

    public String getFirstInstanceNoticeDate() {
        return firstInstanceNoticeDate;
    }

    public void setFirstInstanceNoticeDate(String firstInstanceNoticeDate) {
        this.firstInstanceNoticeDate = firstInstanceNoticeDate;
    }

    public String getFirstInstanceNoticeNumber() {
        return firstInstanceNoticeNumber;
    }

    public void setFirstInstanceNoticeNumber(String firstInstanceNoticeNumber) {
        this.firstInstanceNoticeNumber = firstInstanceNoticeNumber;
    }

    public String getRegisterNoticeNumber() {
        return registerNoticeNumber;
    }

    public void setRegisterNoticeNumber(String registerNoticeNumber) {
        this.registerNoticeNumber = registerNoticeNumber;
    }

    public boolean isCommonApply() {
        return commonApply;
    }

    public void setCommonApply(boolean commonApply) {
        this.commonApply = commonApply;
    }

    public String getTrademarkCategory() {
        return trademarkCategory;
    }

    public void setTrademarkCategory(String trademarkCategory) {
        this.trademarkCategory = trademarkCategory;
    }

    public String getSpecialPeriodStartDate() {
        return specialPeriodStartDate;
    }

    public void setSpecialPeriodStartDate(String specialPeriodStartDate) {
        this.specialPeriodStartDate = specialPeriodStartDate;
    }

    public String getSpecialPeriodEndDate() {
        return specialPeriodEndDate;
    }

    public void setSpecialPeriodEndDate(String specialPeriodEndDate) {
        this.specialPeriodEndDate = specialPeriodEndDate;
    }

    public String getSpecialPeriodYear() {
        return specialPeriodYear;
    }

    public void setSpecialPeriodYear(String specialPeriodYear) {
        this.specialPeriodYear = specialPeriodYear;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public List<TrademarkDetailFlowBean> getTrademarkDetailFlow() {
        return trademarkDetailFlow;
    }

    public void setTrademarkDetailFlow(List<TrademarkDetailFlowBean> trademarkDetailFlow) {
        this.trademarkDetailFlow = trademarkDetailFlow;
    }

    /**
     * The notice and flow lists are separate and each stays null until set, so callers should test
     * before iterating.
     */
    public List<TrademarkDetailNoticeBean> getTrademarkDetailNotice() {
        return trademarkDetailNotice;
    }

    public void setTrademarkDetailNotice(List<TrademarkDetailNoticeBean> trademarkDetailNotice) {
        this.trademarkDetailNotice = trademarkDetailNotice;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    /**
     * Stores whatever int is given; no range of status values is enforced here.
     */
    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }


}
