/*
 * Field bag of four public strings; other code sets and reads them directly.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_DingDan {
    public String GID, DanHao, YHGID, KuaiDi_DanHao;
}
