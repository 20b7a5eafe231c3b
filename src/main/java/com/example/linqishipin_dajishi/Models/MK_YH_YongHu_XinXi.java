/*
 * Holds only GID; fastjson writes it into the login body and fills it from replies.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_YH_YongHu_XinXi {
    public String GID;
}
