package io.wellazo.message.mail.service;

import io.wellazo.message.mail.modal.Mail;

/**
 * Callers must handle the checked Exception as well as the Boolean result.
 */
public interface MailService {

    /**
     * 发送邮件
     * @param mail
     * @return
     * @throws Exception
     */
    public Boolean sendHtmlMail(Mail mail) throws Exception;
}
