/*
 * Holds the monitor dashboard figures as read-only values: two overall totals, warning totals
 * split by patent or trademark and by emergency or general level, and monitor counts split by
 * person or enterprise. Each count is paired with a rate kept as a string, so a caller that needs
 * a percentage must parse it; for example "0.25" parsed and multiplied by 100 gives 25.
 */
package com.elrivia.app.bean;

/**
 * Monitor dashboard: counts are numbers, rates are decimal strings such as "0.25".
 */
public class MonitorManage {

    /**
     * Int counts default to 0 when unset, while the rate strings default to null, so a missing
     * rate must be checked before parsing.
     */
    private int patentMonitorTotal;
    private int trademarkMonitorTotal;
    private int patentEmergencyWarningTotal;
    /**
     * If parsed with Double.parseDouble, a null rate throws NullPointerException and non-numeric
     * text throws NumberFormatException, so guard the value first.
     */
    private String patentEmergencyWarningTotalRate;
    private int patentGeneralWarningTotal;
    private String patentGeneralWarningTotalRate;
    private int trademarkEmergencyWarningTotal;
    private String trademarkEmergencyWarningTotalRate;
    private int trademarkGeneralWarningTotal;
    private String trademarkGeneralWarningTotalRate;
    /**
     * Person and enterprise counts are stored apart, each with its own rate; their sum is not
     * stored, so a caller wanting it adds the two itself.
     */
    private int personPatentMonitorCount;
    private String personPatentMonitorRate;
    private int enterprisePatentMonitorCount;
    private String enterprisePatentMonitorRate;
    private int personTrademarkMonitorCount;
    private String personTrademarkMonitorRate;
    private int enterpriseTrademarkMonitorCount;
    private String enterpriseTrademarkMonitorRate;

    public int getPatentMonitorTotal() {
        return patentMonitorTotal;
    }

    public int getTrademarkMonitorTotal() {
        return trademarkMonitorTotal;
    }

    public int getPatentEmergencyWarningTotal() {
        return patentEmergencyWarningTotal;
    }

    public String getPatentEmergencyWarningTotalRate() {
        return patentEmergencyWarningTotalRate;
    }

    public int getPatentGeneralWarningTotal() {
        return patentGeneralWarningTotal;
    }

    public String getPatentGeneralWarningTotalRate() {
        return patentGeneralWarningTotalRate;
    }

    public int getTrademarkEmergencyWarningTotal() {
        return trademarkEmergencyWarningTotal;
    }

    public String getTrademarkEmergencyWarningTotalRate() {
        return trademarkEmergencyWarningTotalRate;
    }

    public int getTrademarkGeneralWarningTotal() {
        return trademarkGeneralWarningTotal;
    }

    public String getTrademarkGeneralWarningTotalRate() {
        return trademarkGeneralWarningTotalRate;
    }

    public int getPersonPatentMonitorCount() {
        return personPatentMonitorCount;
    }

    public String getPersonPatentMonitorRate() {
        return personPatentMonitorRate;
    }

    public int getEnterprisePatentMonitorCount() {
        return enterprisePatentMonitorCount;
    }

    public String getEnterprisePatentMonitorRate() {
        return enterprisePatentMonitorRate;
    }

    public int getPersonTrademarkMonitorCount() {
        return personTrademarkMonitorCount;
    }

    public String getPersonTrademarkMonitorRate() {
        return personTrademarkMonitorRate;
    }

    public int getEnterpriseTrademarkMonitorCount() {
        return enterpriseTrademarkMonitorCount;
    }

    public String getEnterpriseTrademarkMonitorRate() {
        return enterpriseTrademarkMonitorRate;
    }
}
