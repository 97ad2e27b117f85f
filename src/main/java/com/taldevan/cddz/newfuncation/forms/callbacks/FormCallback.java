/*
 * Callbacks a report page implements to be refreshed or told its visibility.
 */
package com.taldevan.cddz.newfuncation.forms.callbacks;

/**
 * @describe 报表内容页回调
 */
public interface FormCallback {

    void refreshForm();

    void refresh();

    void onVisibilityChanged(boolean isVisible);
}
