/*
 * Holds one patent search hit as a sequence number plus a source document, which nests a base
 * record with its case status, a list of applicant names and a list of picture addresses. Only
 * monitorStatus has a setter, so a hit's monitor state can be changed in place while the rest
 * stays as received.
 */
package com.elrivia.app.bean;

import java.util.List;

/**
 * One patent search hit; source holds the document.
 */
public class PatentSearch {

    private String seqNo;
    private SourceBean source;

    public String getSeqNo() {
        return seqNo;
    }

    public SourceBean getSource() {
        return source;
    }

    /**
     * monitorStatus 0 means not monitored.
     */
    public static class SourceBean {

        private BaseBean base;
        /**
         * Applicant names as plain strings; PatentTransUtil.getApplicantName joins them, so ["A",
         * "", "B"] gives "A、B".
         */
        private List<String> applicant;
        /**
         * A caller that shows one picture must check that this list is non-null and non-empty
         * before reading index 0.
         */
        private List<String> firstPictures;
        private int monitorStatus;

        public BaseBean getBase() {
            return base;
        }

        public List<String> getApplicant() {
            return applicant;
        }

        public List<String> getFirstPictures() {
            return firstPictures;
        }

        public int getMonitorStatus() {
            return monitorStatus;
        }

        public void setMonitorStatus(int monitorStatus) {
            this.monitorStatus = monitorStatus;
        }

        public static class BaseBean {

            private String id;
            private String regNum;
            private String ptName;
            private String regDate;
            private String typeStr;
            private CaseStatusObjBean caseStatusObj;

            public String getId() {
                return id;
            }

            public String getRegNum() {
                return regNum;
            }

            public String getPtName() {
                return ptName;
            }

            public String getRegDate() {
                return regDate;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public CaseStatusObjBean getCaseStatusObj() {
                return caseStatusObj;
            }

            public static class CaseStatusObjBean {

                private String mainStatus;
                private String caseStatus;

                public String getMainStatus() {
                    return mainStatus;
                }

                public String getCaseStatus() {
                    return caseStatus;
                }
            }
        }
    }
}
