/*
 * Gson serializes these fields into the log request body; the transient id is left out.
 */
package com.obmevia.zmtfeeds.dao;

/**
 * 一条待回传的广告日志（曝光 show、胜出通知 win）
 */
public class ActionsEntity {
    /** 本地库里的行号，回传后据此删除或记重试 */
    public transient long id;
    public String action;
    public String requestId;
    public String adId;
    public String url;
    public int code;
    public long time;
}
