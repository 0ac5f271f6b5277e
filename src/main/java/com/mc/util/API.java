package com.mc.util;

public class API {
    /**
     * Base address for the server; the path constants below are relative and get appended to it.
     * The system property mc.api.ip points it elsewhere (a run or test against another server).
     */
    public static final String IP = System.getProperty("mc.api.ip", "http://merchants.example:8085/");

    public static final String CONSULTS = "/m/consults";
    public static final String CONSULT = "/m/consult";
    public static final String FORUMS = "/m/forums/";
    public static final String PICS = "/m/pics";
    /**
     * FORUMS and THEMES end with a slash so an id can be appended directly.
     */
    public static final String THEMES = "/m/themes/";

    public static final String COMPANY = "/m/company";
    public static final String VERSION = "/m/op/version";

    public static final String MY_CONSULTS = "/m/consults/my";
    public static final String UPLOAD = "/m/op/upload";



}
