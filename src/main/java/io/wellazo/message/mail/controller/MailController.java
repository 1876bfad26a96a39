/*
 * Exposes one POST endpoint, /message/mail/sendHtml, that binds and validates a Mail request body
 * and hands it to MailService, wrapping the returned Boolean in Result.ok.
 */
package io.wellazo.message.mail.controller;

import io.wellazo.core.Result;
import io.wellazo.message.mail.modal.Mail;
import io.wellazo.message.mail.service.MailService;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/message/mail")
public class MailController {

    private static Logger logger = LoggerFactory.getLogger(MailController.class);


    @Autowired
    private MailService mailService;

    /**
     * 发送模板邮件 可以携带附件及图片
     *
     * @param mail 封装html邮件信息。包含多个待发的邮箱地址，标题，正文，正文参数，附件
     * @return true | false
     * @throws Exception
     */
    @RequestMapping(path = "/sendHtml", method = RequestMethod.POST)
    public Result<Boolean> sendHtmlMail(@RequestBody @NotNull @Valid Mail mail) throws Exception {
        // Exceptions from the service are declared on this method and propagate out of the handler
        // unwrapped; only a normal return is turned into an ok result.
        return Result.ok(mailService.sendHtmlMail(mail));
    }
}
