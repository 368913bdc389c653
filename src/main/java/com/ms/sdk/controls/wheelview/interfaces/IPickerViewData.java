/*
 * Supplies the text a picker shows for an item of any type.
 */
package com.ms.sdk.controls.wheelview.interfaces;

public interface IPickerViewData {


    String getPickerViewText();

}
