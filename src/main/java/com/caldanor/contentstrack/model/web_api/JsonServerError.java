package com.caldanor.contentstrack.model.web_api;

/**
 * Use Gson to auto-convert JSON to this server side error POJO
 */
public class JsonServerError
{
    /**
     * Holds the "error" field of the server's JSON error body; it stays null when that field is
     * absent.
     */
    public String error;
}
