/*
 * Mail configuration plus a carbon-copy recipient array, readable through a getter.
 */
package com.taldevan.cddz.mobile_core.mail;

public class MailMessage extends MailConfig {
    private String[] ccRecipients;

    public String[] getCcRecipients() {
        return ccRecipients;
    }

}
