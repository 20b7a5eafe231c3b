/*
 * Process-wide mutable state, the logged-in user and the product filter, which pages read and
 * overwrite directly.
 */
package com.example.linqishipin_dajishi;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu_XinXi;

public class _StaticValue {
    public static MK_YH_YongHu_XinXi MK_YH_YongHu_XinXi = new MK_YH_YongHu_XinXi();
    public static ShaiXuan_TiaoJian SP_ShouYe_ShangPin_ShaiXuan_TiaoJian = new ShaiXuan_TiaoJian();

    /** Indices into the _StaticData lists. */
    public static class ShaiXuan_TiaoJian {
        /**
         * Both start at 0, the first entry of their list.
         */
        public int ShouMai_FangShi, ID_SPLX_ShangPin_FenLei;
    }
}
