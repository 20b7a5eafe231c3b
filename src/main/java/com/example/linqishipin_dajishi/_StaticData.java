/*
 * Fixed option lists for the product filter; _StaticValue stores positions into them, with index 0
 * meaning all.
 */
package com.example.linqishipin_dajishi;

import java.util.Arrays;
import java.util.List;

public class _StaticData {
    public static List<String> Arr_ShouMai_FangShi = Arrays.asList("全部", "单件", "整箱");
    public static List<String> Arr_SPLX_ShangPin_FenLei = Arrays.asList("全部", "饮料", "粮油", "零食", "日用品");
}
