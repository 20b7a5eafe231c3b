/*
 * Static app-wide settings; the address strings stay null until assigned, e.g. by Page_SetIP.
 */
package com.example.linqishipin_dajishi;

public class _Config {
    public static String IISURL, IISAshxMain, IISUpdateApp, ImgZip, ImgZip_ShenQing_TuiKuan;
    /** On: Page_SetIP asks for the server IP instead of using the default server. */
    public static boolean ShouDong_SheZhi_IP = false;
}
