/*
 * Sends an ACRA crash report as a plain-text mail. The configured mailTo address is both sender
 * and recipient, and its domain part is the mail host, with authentication off. The body has one
 * key=value line per report field. A failed send becomes a ReportSenderException, so ACRA sees the
 * failure.
 */
package com.taldevan.cddz.business.global;

import android.content.Context;

import com.taldevan.cddz.mobile_core.mail.MailMessage;
import com.taldevan.cddz.mobile_core.mail.MailSender;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

import java.util.Map;

/**
 * 以邮件方式发送ACRA错误报告
 */
class CrashReportSender implements ReportSender {
    final Context context;
    final GlobalApplication application;

    CrashReportSender(Context context, GlobalApplication application) {
        this.context = context;
        this.application = application;
    }

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        String mailTo = ACRA.getConfig().mailTo();

        MailMessage message = new MailMessage();
        // Takes everything after the first '@'. With no '@', indexOf returns -1, the +1 makes it
        // 0, and the whole address becomes the host.
        message.setHost(mailTo.substring(mailTo.indexOf('@') + 1));
        message.setAuthEnabled(false);
        message.setFrom(mailTo);
        message.setTo(mailTo);
        message.setSubject(context.getPackageName() + " 错误报告");
        message.setText(buildBody(report));

        if (!new MailSender().send(message)) {
            throw new ReportSenderException("错误报告邮件发送失败");
        }
    }

    private String buildBody(CrashReportData report) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<ReportField, String> entry : report.entrySet()) {
            body.append(entry.getKey().toString()).append('=').append(entry.getValue()).append('\n');
        }
        return body.toString();
    }
}
