/*
 * The constants handed to Standard_ViewKit_Control's title-bar constructor.
 */
package com.example.linqishipin_dajishi.Package_Standard;

public enum Standard_NavigationBar_Type {
    Page_Null, Page_ShangPin
}
