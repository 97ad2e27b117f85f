package com.taldevan.cddz.newfuncation.forms.mode;

/**
 * @describe 交割单报表行
 */
public class DeliveryFormItemData {
}
