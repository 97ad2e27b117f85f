/*
 * Holds SMTP settings and message fields, and turns the server settings into the Properties used
 * to create a mail session.
 */
package com.taldevan.cddz.mobile_core.mail;

import java.util.Properties;

public class MailConfig {
    private String host; // smtp mail server address
    /**
     * Port is kept as text and stays 25 unless setPort changes it.
     */
    private String port = "25";
    /**
     * Authentication is on unless it is disabled.
     */
    private boolean authEnabled = true;
    private String from;
    private String username;
    private String password;
    private String to;
    private String subject;
    private String text;

    /**
     * Sets host, port and auth as strings and always enables STARTTLS. The host must be set first,
     * since Properties rejects a null value with NullPointerException.
     */
    public Properties toProperties() {
        Properties p = new Properties();
        p.put("mail.smtp.host", this.host);
        p.put("mail.smtp.port", port);
        // For example, authEnabled false yields "mail.smtp.auth" = "false".
        String auth = (authEnabled ? "true" : "false");
        p.put("mail.smtp.auth", auth);
        p.put("mail.smtp.starttls.enable", "true");
        return p;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAuthEnabled(boolean authEnabled) {
        this.authEnabled = authEnabled;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isAuthEnabled() {
        return this.authEnabled;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
