package com.elrivia.app.bean;

/**
 * One technical disclosure template: a PDF file and how often it was viewed.
 */
public class TechnicalDisclosure {

    private String id;
    private String fileName;
    private String fileUrl;
    private String uploadTime;
    private String memory;
    private int viewNum;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getMemory() {
        return memory;
    }

    public int getViewNum() {
        return viewNum;
    }
}
