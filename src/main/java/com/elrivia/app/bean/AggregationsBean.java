/*
 * Holds eight lists of KeyCount entries, each field being one grouping of counts, with a plain
 * getter and setter per list. The fields stay null until set. The getters hand back the stored
 * list itself, so any change a caller makes to it shows in the bean.
 */
package com.elrivia.app.bean;

import java.util.List;

public class AggregationsBean {
    private List<KeyCount> annYear;
    private List<KeyCount> applyYear;
    private List<KeyCount> intClass;
    private List<KeyCount> lawStatus;
    private List<KeyCount> riskStatus;
    private List<KeyCount> statusInfo;
    private List<KeyCount> trademarkStatus;
    private List<KeyCount> typeInfo;

    /**
     * No getter copies or null-checks its list, so an unset grouping returns null and callers must
     * test for that before iterating.
     */
    public  List<KeyCount> getRiskStatus(){
        return riskStatus;
    }

    /**
     * Setters store the caller's list reference, so later edits to that list by the caller also
     * change this bean.
     */
    public void setRiskStatus( List<KeyCount> riskStatus){
        this.riskStatus = riskStatus;
    }

    public  List<KeyCount> getLawStatus(){
        return lawStatus;
    }

    public void setLawStatus( List<KeyCount> lawStatus){
        this.lawStatus = lawStatus;
    }

    public  List<KeyCount> getTypeInfo(){
        return typeInfo;
    }

    public void setTypeInfo( List<KeyCount> typeInfo){
        this.typeInfo = typeInfo;
    }

    public  List<KeyCount> getStatusInfo(){
        return statusInfo;
    }

    public void setStatusInfo( List<KeyCount> statusInfo){
        this.statusInfo = statusInfo;
    }

    public  List<KeyCount> getAnnYear(){
        return annYear;
    }

    public void setAnnYear( List<KeyCount> annYear){
        this.annYear = annYear;
    }

    public  List<KeyCount> getIntClass(){
        return intClass;
    }

    public void setIntClass( List<KeyCount> intClass){
        this.intClass = intClass;
    }

    public  List<KeyCount> getTrademarkStatus(){
        return trademarkStatus;
    }

    public void setTrademarkStatus( List<KeyCount> trademarkStatus){
        this.trademarkStatus = trademarkStatus;
    }

    public  List<KeyCount> getApplyYear(){
        return applyYear;
    }

    public void setApplyYear( List<KeyCount> applyYear){
        this.applyYear = applyYear;
    }

}
