/*
 * Sends one plain-text mail through JavaMail, building a session from the message's properties.
 * When authentication is on, the session also gets an SmtpAuthenticator holding the message's
 * username and password.
 */
package com.taldevan.cddz.mobile_core.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {
    public MailSender() {

    }

    /**
     * Returns true once Transport.send completes and false on any MessagingException, including a
     * malformed address; other exceptions propagate.
     */
    public boolean send(MailMessage mailMessage) {
        Properties properties = mailMessage.toProperties();
        Session session = null;
        if (mailMessage.isAuthEnabled()) {
            SmtpAuthenticator smtpAuthenticator = new SmtpAuthenticator(mailMessage.getUsername(), mailMessage.getPassword());
            session = Session.getInstance(properties, smtpAuthenticator);
        } else {
            session = Session.getInstance(properties, null);
        }

        try {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(mailMessage.getFrom()));// 发件人
            // The main recipient goes first and every cc address follows it in the same TO list;
            // with two cc addresses the array has three entries.
            String[] ccRecipients = mailMessage.getCcRecipients();
            InternetAddress[] toAddres = null;
            if (null != ccRecipients) {
                toAddres = new InternetAddress[ccRecipients.length + 1];
                toAddres[0] = new InternetAddress(mailMessage.getTo());
                for (int i = 0; i < ccRecipients.length; i++) {
                    toAddres[i + 1] = new InternetAddress(ccRecipients[i]);
                }
            } else {
                toAddres = new InternetAddress[1];
                toAddres[0] = new InternetAddress(mailMessage.getTo());
            }
            message.setRecipients(Message.RecipientType.TO, toAddres);
            message.setSubject(mailMessage.getSubject());
            message.setSentDate(new Date());
            message.setText(mailMessage.getText());
            // Transport.send connects to the server and blocks until the message is accepted or
            // fails.
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return false;
    }
}
