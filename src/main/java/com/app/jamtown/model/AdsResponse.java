package com.app.jamtown.model;

/**
 * The ads answer. Status "1" comes with an ad: its file's format ("image" or "video"), its file's
 * URL and the URL of its web page, which may be blank.
 */
public class AdsResponse {
    private String status, message, random, fileFormat, fileUrl, webUrl;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRandom() {
        return random;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
