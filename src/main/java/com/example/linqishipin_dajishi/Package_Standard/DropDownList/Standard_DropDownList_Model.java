/*
 * Key is the text listed in the dialog; Value is what a pick yields.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList;

public class Standard_DropDownList_Model {
    public String Key, Value;
}
