/*
 * Sends one notice scheme to its recipients over each channel the scheme lists, storing a message
 * item for each delivery. createMessageItem loads the scheme and splits its comma-separated send
 * type ids. It keeps the templates of the scheme's message type whose send type is in that list.
 * It gathers recipients from directly linked users, from role members (direct and through user
 * groups) and from organization members, then removes duplicates by id. It creates one Message
 * whose id every item of the call shares, and for each template renders title, content and link
 * with FreeMarker against channel-specific JSON data, after rewriting that JSON's image and link
 * values with baseUrl; the static regex helpers find the placeholder paths that drive this
 * rewriting.
 */
package io.wellazo.message.message.service;

import com.alibaba.fastjson.JSONObject;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.message.mail.modal.Mail;
import io.wellazo.message.mail.modal.MailCfg;
import io.wellazo.message.mail.service.MailCfgService;
import io.wellazo.message.mail.service.MailService;
import io.wellazo.message.message.model.Message;
import io.wellazo.message.message.model.MessageItem;
import io.wellazo.message.message.model.MessageNotice;
import io.wellazo.message.message.model.MessageNoticeConnectOrga;
import io.wellazo.message.message.model.MessageNoticeConnectOrgaQuery;
import io.wellazo.message.message.model.MessageNoticeConnectRole;
import io.wellazo.message.message.model.MessageNoticeConnectRoleQuery;
import io.wellazo.message.message.model.MessageNoticeConnectUser;
import io.wellazo.message.message.model.MessageNoticeConnectUserQuery;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.model.MessageTemplateQuery;
import io.wellazo.message.message.model.SendMessageNotice;
import io.wellazo.message.webhook.modal.DingDingWebHookMarkDown;
import io.wellazo.message.webhook.modal.WeChatMarkdown;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.message.webhook.modal.WebHookQuery;
import io.wellazo.message.webhook.service.DingDingWebHookService;
import io.wellazo.message.webhook.service.WeChatHookService;
import io.wellazo.message.webhook.service.WebHookService;
import io.wellazo.privilege.role.model.Role;
import io.wellazo.privilege.role.model.RoleUser;
import io.wellazo.privilege.role.model.RoleUserGroup;
import io.wellazo.privilege.role.model.RoleUserGroupQuery;
import io.wellazo.privilege.role.model.RoleUserQuery;
import io.wellazo.privilege.role.service.RoleUserGroupService;
import io.wellazo.privilege.role.service.RoleUserService;
import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.user.orga.model.Orga;
import io.wellazo.user.orga.model.OrgaUser;
import io.wellazo.user.orga.model.OrgaUserQuery;
import io.wellazo.user.orga.service.OrgaUserService;
import io.wellazo.user.user.model.User;
import io.wellazo.user.usergroup.modal.UserGroupUser;
import io.wellazo.user.usergroup.modal.UserGroupUserQuery;
import io.wellazo.user.usergroup.service.UserGroupUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

/**
 * Exported Spring service with no per-call state in fields: each call builds its own recipient
 * lists, FreeMarker configurations and MessageItem objects, and the only shared pieces are the
 * injected services and the static logger.
 */
@Exporter
@Service
public class SendMessageNoticeServiceImpl implements SendMessageNoticeService {

    private static Logger logger = LoggerFactory.getLogger(SendMessageNoticeServiceImpl.class);

    @Autowired
    UserGroupUserService userGroupUserService;

    @Autowired
    RoleUserService roleUserService;

    @Autowired
    RoleUserGroupService roleUserGroupService;

    @Autowired
    OrgaUserService orgaUserService;

    @Autowired
    MessageTemplateService messageTemplateService;

    @Autowired
    MessageNoticeService messageNoticeService;

    @Autowired
    MessageNoticeConnectUserService messageNoticeConnectUserService;

    @Autowired
    MessageNoticeConnectOrgaService messageNoticeConnectOrgaService;

    @Autowired
    MessageNoticeConnectRoleService messageNoticeConnectRoleService;

    @Autowired
    MessageService messageService;

    @Autowired
    WeChatHookService weChatHookService;

    @Autowired
    WebHookService webHookService;

    @Autowired
    MailService mailService;

    /**
     * Optional dependency: Spring leaves this field null when no DingDingWebHookService bean
     * exists. The dingding branch of createMessageItem is the only code here that calls it.
     */
    @Autowired(required = false)
    DingDingWebHookService dingDingWebHookService;

    @Autowired
    MessageItemService messageItemService;

    @Autowired
    MailCfgService mailCfgService;

    /**
     * 创建站内消息发送给用户
     * @param sendMessageNotice
     * @return
     */
    @Override
    public String createMessageItem(SendMessageNotice sendMessageNotice){
        // Returns "OK" once every matching template has been handled, null when the scheme id
        // finds no notice scheme, and otherwise throws ApplicationException. The scheme is looked
        // up before baseUrl is checked, but nothing is written until both checks pass.
        String baseUrl = sendMessageNotice.getBaseUrl();
        MessageNotice messageNotice = messageNoticeService.findOne(sendMessageNotice.getId());
        // A Java null baseUrl is rejected, while the literal text "null" is accepted and later
        // means that image and link paths are left as they are, without a prefix.
        if(baseUrl == null){
            throw new ApplicationException(5000,"缺失baseUrl");
        }
        // A missing scheme is only logged and yields null instead of an exception, so callers must
        // check for null as well as catch errors.
        if(messageNotice == null){
            logger.error("通知方案不存在");
            return null;
        }
        //发送类型

        String messageSendTypeId = messageNotice.getMessageSendTypeId();
        // Ids are split on commas with no trimming: "site,email" gives site and email, while
        // "site, email" gives " email", which matches no template's send type id.
        String[] messageSendTypeIds = messageSendTypeId.split(",");
        //消息类型模板
        String messageTypeId = messageNotice.getMessageType().getId();
        List<MessageTemplate> messageTemplates = getMessageTemplates(messageTypeId, messageSendTypeIds);
        //用户
        List<User> userList = findMessageNoticeUserList(sendMessageNotice.getId());
        //角色下的用户以及用户组
        List<User> roleUsers = findMessageNoticeRoleList(sendMessageNotice.getId());
        //机构下的用户
        List<User> orgaUsers = findMessageNoticeOrgaList(sendMessageNotice.getId());
        // Role and organization users are appended, in that order, to the new ArrayList built from
        // the directly linked users; a person reached by several routes appears several times
        // until deduplication.
        userList.addAll(roleUsers);
        userList.addAll(orgaUsers);
        //去重
        List<User> deduplicationUser = getDeduplicationUser(userList);
        // Addresses come from the deduplicated users, skipping null or empty emails; two distinct
        // users who share an address yield two entries and so two mails.
        List<String> toEmailList = new ArrayList<>();
        deduplicationUser.forEach(user -> {
            if(!StringUtils.isEmpty(user.getEmail())){
                toEmailList.add(user.getEmail());
            }
        });
        // 生成本次消息的唯一id
        Message message = new Message();
        message.setMessageType(messageNotice.getMessageType());
        // One Message is created before any template is processed, and every item of every channel
        // in this call points at its id.
        String messageId = messageService.createMessage(message);

        try{
            for (MessageTemplate messageTemplate: messageTemplates) {
                String sendType = messageTemplate.getMsgSendType().getId();

                // One MessageItem per template is reused: site and app pass the same instance for
                // every user, and email for every address, changing only the receiver or receiver
                // address between calls.
                MessageItem messageItem = new MessageItem();
                Message itemMessage = new Message();
                itemMessage.setId(messageId);
                messageItem.setMessage(itemMessage);
                messageItem.setSendType(sendType);
                messageItem.setMessageType(messageNotice.getMessageType());

                String templateTitle = messageTemplate.getTitle();
                String templateContent = messageTemplate.getContent();
                String templateLink = messageTemplate.getLink();

                String bgroup = messageTemplate.getBgroup();
                messageItem.setBgroup(bgroup);
                // Each configuration and loader exists only when the matching template string is
                // non-empty (the link ones also for app route parameters), and is null otherwise.
                // The title and link blocks below repeat the same emptiness test before using them.
                Configuration cfgTitle = null;
                StringTemplateLoader titleLoader = null;
                if (!StringUtils.isEmpty(templateTitle)){
                    cfgTitle = new Configuration(Configuration.VERSION_2_3_22);
                    titleLoader = new StringTemplateLoader();
                }
                Configuration cfgContent = null;
                StringTemplateLoader contentLoader = null;
                if (!StringUtils.isEmpty(templateContent)){
                    cfgContent = new Configuration(Configuration.VERSION_2_3_22);
                    contentLoader = new StringTemplateLoader();
                }

                Configuration cfgLink = null;
                StringTemplateLoader linkLoader = null;
                if (!StringUtils.isEmpty(templateLink) || !StringUtils.isEmpty(messageTemplate.getLinkParams())){
                    cfgLink = new Configuration(Configuration.VERSION_2_3_22);
                    linkLoader = new StringTemplateLoader();
                }

                // Both scans run on every template before the switch, whatever its channel, and
                // pass templateContent straight to a regex matcher, so it must be non-null here.
                // Their results drive the path rewriting in the site, app and email branches.
                List<String> imgHtmlTag = getImg(templateContent);
                List<String> linkHtmlTag = getLinkTag(templateContent);

                // Send types other than the five cases fall through without writing anything; a
                // null send type id makes the switch throw, and the outer catch wraps that.
                switch (sendType) {
                    case "site":
                        //站内消息发送
                        String siteData = sendMessageNotice.getSiteData();
                        // isJSONString checks only the outer braces; malformed JSON that passes
                        // here fails later in parseObject and surfaces through the outer catch.
                        if (!isJSONString(siteData)) {
                            throw new ApplicationException(5000,"'siteData'不是json格式string化");
                        }

                        // 替换json中图片的路径
                        String updateContent = updateContent(siteData, imgHtmlTag,baseUrl);

                        // Site data gets image paths and then link paths rewritten, both from
                        // placeholders found in the template content, before it is parsed into the
                        // FreeMarker data model.
                        String transLinkContent = updateContentLink(updateContent, linkHtmlTag,baseUrl);

                        JSONObject json = JSONObject.parseObject(transLinkContent);
                        if (!StringUtils.isEmpty(templateLink)) {
                            linkLoader.putTemplate(messageTemplate.getId() + "超链接转义", templateLink);
                            cfgLink.setTemplateLoader(linkLoader);
                            try {
                                Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId() + "超链接转义", Locale.CHINESE);
                                String behaviorLink = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, json);
                                // The rendered link becomes a hash route unless baseUrl is the
                                // text "null": with baseUrl B and a rendered link "/task/7" the
                                // stored link is "B/#/task/7".
                                if(!Objects.equals(baseUrl,"null")){
                                    behaviorLink = baseUrl + "/#" + behaviorLink;
                                }
                                messageItem.setLink(behaviorLink);
                            } catch (Exception e) {
                                logger.error("超链接转义:" + e.getMessage() );
                            }
                        }
                        // Assumes templateContent is non-empty, since contentLoader and cfgContent
                        // were created only in that case.
                        contentLoader.putTemplate(messageTemplate.getId(), templateContent);
                        cfgContent.setTemplateLoader(contentLoader);
                        try {
                            Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                            String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
                            messageItem.setContent(text);
                        } catch (Exception e) {
                            logger.error("内容转义:" + e.getMessage() );
                            // Unlike title and link, a content render failure stops the whole
                            // call, so no later template or channel runs.
                            throw new ApplicationException(5000, "内容转义:" + e.getMessage());
                        }

                        //标题转义
                        if(!StringUtils.isEmpty(templateTitle)) {
                            titleLoader.putTemplate(messageTemplate.getId()+"标题转义", templateTitle);
                            cfgTitle.setTemplateLoader(titleLoader);
                            try {
                                Template templateTitleCfg = cfgTitle.getTemplate(messageTemplate.getId()+"标题转义", Locale.CHINESE);
                                String behaviorTitle = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, json);
                                messageItem.setTitle(behaviorTitle);
                            } catch (Exception e) {
                                // Title render failures are only logged and leave the title unset.
                                logger.error("超链接转义:" + e.getMessage() );
                            }
                        }
                        // The stored data is the original siteData string, not the rewritten JSON
                        // used for rendering.
                        messageItem.setData(siteData);

                        // One dispatch item per deduplicated user; with no recipients nothing is
                        // stored for this channel.
                        for (User u: deduplicationUser) {
                            messageItem.setReceiver(u);
                            messageItemService.createMessageDispatchItem(messageItem);
                        }
                        break;

                    case "app":
                        //app消息发送
                        String appData = sendMessageNotice.getAppData();
                        if (!isJSONString(appData)) {
                            throw new ApplicationException(5000,"'appData'不是json格式string化");
                        }
                        // 替换json中图片的路径
                        String updateContentApp = updateContent(appData, imgHtmlTag,baseUrl);

                        // App data gets image rewriting only; link values in it do not go through
                        // updateContentLink and keep their original text.
                        JSONObject jsonApp = JSONObject.parseObject(updateContentApp);
                        String linkParams = messageTemplate.getLinkParams();
                        // When linkParams is non-empty, cfgLink and linkLoader exist, because
                        // their creation test also checked linkParams.
                        if (!StringUtils.isEmpty(linkParams)) {
                            linkLoader.putTemplate(messageTemplate.getId() + "app路由参数转义", linkParams);
                            cfgLink.setTemplateLoader(linkLoader);
                            try {
                                Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId() + "app路由参数转义", Locale.CHINESE);
                                String behaviorLink = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, jsonApp);
                                messageItem.setLinkParams(behaviorLink);
                                // The link stored for app is the template's link text as written:
                                // it is not rendered and gets no baseUrl prefix.
                                messageItem.setLink(templateLink);
                            } catch (Exception e) {
                                logger.error("app路由参数转义:" + e.getMessage() );
                            }
                        }

                        // App content is rendered from the image-rewritten app JSON, while the
                        // stored data stays the original appData.
                        contentLoader.putTemplate(messageTemplate.getId(), templateContent);
                        cfgContent.setTemplateLoader(contentLoader);
                        try {
                            Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                            String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, jsonApp);
                            messageItem.setContent(text);
                        } catch (Exception e) {
                            logger.error("内容转义:" + e.getMessage() );
                            throw new ApplicationException(5000, "内容转义:" + e.getMessage());
                        }
                        messageItem.setData(appData);

                        for (User u: deduplicationUser) {
                            messageItem.setReceiver(u);
                            messageItemService.createMessageDispatchItem(messageItem);
                        }
                        break;

                    case "email":
                        // Without a mail configuration the email channel is skipped before
                        // emailData is checked, so malformed email data is ignored in that case.
                        MailCfg mailCfg = mailCfgService.findOneMail();
                        if(mailCfg == null){
                            logger.info("发送邮箱信息：没有配置邮箱相关参数，忽略邮箱发送");
                            break;
                        }
                        String emailData = sendMessageNotice.getEmailData();
                        if (!isJSONString(emailData)) {
                            throw new ApplicationException(5000,"'emailData'不是json格式string化");
                        }
                        // Data is stored as the raw emailData before any rewriting, as in the
                        // other channels.
                        messageItem.setData(emailData);

                        String emailContent = updateContent(emailData, imgHtmlTag,baseUrl);

                        String emailLinkContent = updateContentLink(emailContent, linkHtmlTag,baseUrl);

                        JSONObject jsonEmail = JSONObject.parseObject(emailLinkContent);
                        if (!StringUtils.isEmpty(templateLink)) {
                            linkLoader.putTemplate(messageTemplate.getId() + "超链接转义", templateLink);
                            cfgLink.setTemplateLoader(linkLoader);
                            try {
                                Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId() + "超链接转义", Locale.CHINESE);
                                String behaviorLink = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, jsonEmail);
                                if(!Objects.equals(baseUrl,"null")){
                                    behaviorLink = baseUrl + "/#" + behaviorLink;
                                }
                                messageItem.setLink(behaviorLink);
                            } catch (Exception e) {
                                logger.error("超链接转义:" + e.getMessage() );
                            }
                        }
                        contentLoader.putTemplate(messageTemplate.getId(), templateContent);
                        cfgContent.setTemplateLoader(contentLoader);
                        try {
                            Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                            String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, jsonEmail);
                            messageItem.setContent(text);
                        } catch (Exception e) {
                            logger.error("内容转义:" + e.getMessage() );
                            throw new ApplicationException(5000, "内容转义:" + e.getMessage());
                        }

                        //标题转义
                        if(!StringUtils.isEmpty(templateTitle)) {
                            titleLoader.putTemplate(messageTemplate.getId()+"标题转义", templateTitle);
                            cfgTitle.setTemplateLoader(titleLoader);
                            try {
                                Template templateTitleCfg = cfgTitle.getTemplate(messageTemplate.getId()+"标题转义", Locale.CHINESE);
                                String behaviorTitle = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, jsonEmail);
                                messageItem.setTitle(behaviorTitle);
                            } catch (Exception e) {
                                logger.error("超链接转义:" + e.getMessage() );
                            }
                        }
                        //发送邮箱
                        for (String email: toEmailList) {
                            messageItem.setReceiverEmail(email);
                            messageItemService.createMessageDispatchItem(messageItem);

                            Mail mail = new Mail();
                            mail.setToAddress(email);
                            mail.setMailTemplateId(messageTemplate.getId());
                            mail.setContent(sendMessageNotice.getEmailData());
                            mailService.sendHtmlMail(mail);
                        }
                        break;
                    case "qywechat":
                        // The data check comes before the webhook lookup, so bad qywechat data
                        // fails the call even when no webhook is configured.
                        if (!isJSONString(sendMessageNotice.getQywechatData())) {
                            throw new ApplicationException(5000,"不是字符转json格式");
                        }
                        messageItem.setData(sendMessageNotice.getQywechatData());

                        WebHook qywechatWebhook = getWebHookByType(2);
                        // Only a webhook with a non-empty id enables this channel; otherwise it is
                        // skipped without storing an item.
                        if(qywechatWebhook != null && !StringUtils.isEmpty(qywechatWebhook.getId())){
                            WeChatMarkdown weChatMarkdown = new WeChatMarkdown();
                            weChatMarkdown.setHookId(qywechatWebhook.getId());

                            Configuration cfg = new Configuration(Configuration.VERSION_2_3_22);
                            StringTemplateLoader stringLoader = new StringTemplateLoader();
                            stringLoader.putTemplate(messageTemplate.getId(),messageTemplate.getContent());
                            cfg.setTemplateLoader(stringLoader);
                            // Unlike the title and link of the site, app and email branches, render
                            // errors here are not caught locally and abort the whole call.
                            Template template = cfg.getTemplate(messageTemplate.getId(),Locale.CHINESE);
                            // Link values in the JSON are rewritten from the template's markdown
                            // links and prefixed with baseUrl plus a slash, not the "/#" used for
                            // site and email.
                            JSONObject jsonWechat = parseQywechatMarkdownTemplate(messageTemplate.getContent(),sendMessageNotice.getQywechatData(),baseUrl);
                            String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, jsonWechat);
                            messageItem.setContent(text);
                            // One item per webhook post, with no receiver set, rather than one per
                            // user.
                            messageItemService.createMessageDispatchItem(messageItem);
                            weChatMarkdown.setContent(text);
                            weChatHookService.sendWechatMarkdown(weChatMarkdown);
                        }
                        break;

                    case "dingding":
                        // The dingding data is not checked with isJSONString, and the title is
                        // rendered from getTitle without the emptiness test used by the site and
                        // email branches.
                        WebHook dingdingWebhook = getWebHookByType(1);
                        if(dingdingWebhook != null && !StringUtils.isEmpty(dingdingWebhook.getId())){
                            DingDingWebHookMarkDown dingDingWebHookMarkDown = new DingDingWebHookMarkDown();
                            dingDingWebHookMarkDown.setHookId(dingdingWebhook.getId());
                            JSONObject jsonDing = parseQywechatMarkdownTemplate(messageTemplate.getContent(),sendMessageNotice.getDingdingData(),baseUrl);

                            Configuration cfgDingDing = new Configuration(Configuration.VERSION_2_3_22);
                            StringTemplateLoader stringDingLoader = new StringTemplateLoader();
                            stringDingLoader.putTemplate(messageTemplate.getId(),messageTemplate.getContent());
                            cfgDingDing.setTemplateLoader(stringDingLoader);
                            Template templateDing = cfgDingDing.getTemplate(messageTemplate.getId(),Locale.CHINESE);
                            String text = FreeMarkerTemplateUtils.processTemplateIntoString(templateDing, jsonDing);

                            Configuration cfgDingDingTitle = new Configuration(Configuration.VERSION_2_3_22);
                            StringTemplateLoader stringDingTitleLoader = new StringTemplateLoader();
                            stringDingTitleLoader.putTemplate(messageTemplate.getId()+"标题转义",messageTemplate.getTitle());
                            cfgDingDingTitle.setTemplateLoader(stringDingTitleLoader);
                            Template templateTitleCfg = cfgDingDingTitle.getTemplate(messageTemplate.getId()+"标题转义",Locale.CHINESE);
                            String title = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, jsonDing);
                            dingDingWebHookMarkDown.setTitle(title);
                            dingDingWebHookMarkDown.setText(text);
                            // The markdown is posted before the item is stored, so a failure while
                            // storing comes after the post was sent.
                            dingDingWebHookService.sendDingDingMarkDown(dingDingWebHookMarkDown);
                            messageItem.setContent(text);
                            messageItem.setTitle(title);
                            messageItem.setData(sendMessageNotice.getDingdingData());
                            messageItemService.createMessageDispatchItem(messageItem);
                        }
                        break;
                }
            }
            return "OK";
        }catch (Exception e){
            throw  new ApplicationException(e);
        }
    }


    /**
     * 获取方案中的用户
     * @param messageNoticeId
     * @return
     */
    private List<User> findMessageNoticeUserList(String messageNoticeId){
        // Linked users are collected in query order and added as returned, with no null check,
        // unlike the organization and user group lookups.
        List<User> userList = new ArrayList<>();
        MessageNoticeConnectUserQuery messageNoticeConnectUserQuery = new MessageNoticeConnectUserQuery();
        messageNoticeConnectUserQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectUser> messageNoticeConnectUserList = messageNoticeConnectUserService.findMessageNoticeConnectUserList(messageNoticeConnectUserQuery);
        for (MessageNoticeConnectUser messageNoticeConnectUser: messageNoticeConnectUserList) {
            User user = messageNoticeConnectUser.getUser();
            userList.add(user);
        }
        return userList;
    }

    /**
     * Gathers the users of every organization linked to the scheme, with one org-user query per
     * organization. Null users are dropped, and a user in several organizations is listed once per
     * organization. Each link must carry a non-null Orga.
     */
    private List<User> findMessageNoticeOrgaList(String messageNoticeId){
        List<User> userList = new ArrayList<>();
        MessageNoticeConnectOrgaQuery messageNoticeConnectOrgaQuery = new MessageNoticeConnectOrgaQuery();
        messageNoticeConnectOrgaQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectOrga> messageNoticeConnectOrgaList = messageNoticeConnectOrgaService.findMessageNoticeConnectOrgaList(messageNoticeConnectOrgaQuery);

        for (MessageNoticeConnectOrga messageNoticeConnectOrga: messageNoticeConnectOrgaList) {
            //获取机构
            Orga orga = messageNoticeConnectOrga.getOrga();
            //获取机构下的用户
            OrgaUserQuery orgaUserQuery = new OrgaUserQuery();
            orgaUserQuery.setOrgaId(orga.getOrgaId());
            List<OrgaUser> userOrgaList = orgaUserService.findUserOrgaList(orgaUserQuery);
            for (OrgaUser orgaUser: userOrgaList) {
                //获取用户
                User user = orgaUser.getUser();
                if(user!=null){
                    userList.add(user);
                }
            }
        }
        return userList;
    }

    /**
     * For each linked role, collects the users holding the role directly and then the users of
     * every user group granted the role, with one query per role and one per group. Direct role
     * users are added without a null check, while group users are filtered for null. Duplicates
     * across routes are left for getDeduplicationUser.
     */
    private List<User> findMessageNoticeRoleList(String messageNoticeId){
        List<User> userList = new ArrayList<>();
        MessageNoticeConnectRoleQuery messageNoticeConnectRoleQuery = new MessageNoticeConnectRoleQuery();
        messageNoticeConnectRoleQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectRole> messageNoticeConnectRoleList = messageNoticeConnectRoleService.findMessageNoticeConnectRoleList(messageNoticeConnectRoleQuery);
        for (MessageNoticeConnectRole messageNoticeConnectRole: messageNoticeConnectRoleList) {
            Role role = messageNoticeConnectRole.getRole();
            //判断用户的role有无包含本次id的角色
            RoleUserQuery roleUserQuery = new RoleUserQuery();
            roleUserQuery.setRoleId(role.getId());
            List<RoleUser> roleUserList = roleUserService.findRoleUserList(roleUserQuery);
            for (RoleUser roleUser: roleUserList) {
                User user = roleUser.getUser();
                userList.add(user);
            }

            //判断用户的用户组有无包含本次id的角色
            RoleUserGroupQuery roleUserGroupQuery = new RoleUserGroupQuery();
            roleUserGroupQuery.setRoleId(role.getId());
            List<RoleUserGroup> roleUserGroupList = roleUserGroupService.findRoleUserGroupList(roleUserGroupQuery);
            for (RoleUserGroup roleUserGroup : roleUserGroupList) {
                String groupId = roleUserGroup.getUserGroup().getId();
                UserGroupUserQuery userGroupUserQuery = new UserGroupUserQuery();
                userGroupUserQuery.setGroupId(groupId);
                List<UserGroupUser> userGroupUserList = userGroupUserService.findUserGroupUserList(userGroupUserQuery);
                for (UserGroupUser userGroupUser : userGroupUserList) {
                    User user = userGroupUser.getUser();
                    if(user!=null){
                        userList.add(user);
                    }
                }
            }
        }
        return userList;
    }

    /**
     * Returns the webhook that webHookService finds for the given type code; the callers pass 1
     * for dingding and 2 for qywechat and treat null as not configured.
     */
    private WebHook getWebHookByType(Integer type){
        WebHookQuery webHookQuery = new WebHookQuery();
        webHookQuery.setType(type);
        return webHookService.findWebHookByType(webHookQuery);
    }

    /**
     * Keeps the first user seen for each id and preserves order: [A id 1, B id 2, C id 1] gives
     * [A, B]. The id list is scanned linearly, so the cost grows with the square of the list
     * length, and a null user in the list would throw.
     */
    private  List<User> getDeduplicationUser(List<User> list) {
        //利用List的contains方法,遍历list
        List<User> users = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        Iterator<User> iter = list.iterator();
        while (iter.hasNext()) {
            User user = iter.next();
            if (!ids.contains(user.getId())) {
                ids.add(user.getId());
                users.add(user);
            }
        }
        return users;
    }



    /**
     * Loads all templates of the message type and keeps those whose send type id is among the
     * requested ids: ids [site, email] against templates for site, app and email keep site and
     * email. Each template needs a non-null send type, and duplicate ids in the array do not
     * duplicate templates.
     */
    private List<MessageTemplate> getMessageTemplates(String messageTypeId,String[] messageSendTypeIds){
        MessageTemplateQuery messageTemplateQuery = new MessageTemplateQuery();
        messageTemplateQuery.setMsgTypeId(messageTypeId);
        List<MessageTemplate> messageTemplateList = messageTemplateService.findMessageTemplateList(messageTemplateQuery);
        List<MessageTemplate> templateList = new ArrayList<>();
        for (MessageTemplate messageTemplate: messageTemplateList) {
            String messageSendTypeId = messageTemplate.getMsgSendType().getId();
            if(List.of(messageSendTypeIds).contains(messageSendTypeId)){
                templateList.add(messageTemplate);
            }
        }
        return templateList;
    }

    /**
     * Same lookup as the inner loop of findMessageNoticeOrgaList for one organization id: the
     * users of that organization, with nulls dropped.
     */
    private List<User> getOrgaUsers(String orgaId){
        List<User> userList = new ArrayList<>();
        //获取机构下的用户
        OrgaUserQuery orgaUserQuery = new OrgaUserQuery();
        orgaUserQuery.setOrgaId(orgaId);
        List<OrgaUser> userOrgaList = orgaUserService.findUserOrgaList(orgaUserQuery);
        for (OrgaUser orgaUser: userOrgaList) {
            //获取用户
            User user = orgaUser.getUser();
            if(user != null){
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * Shallow test: the text must be non-empty, start with '{' and end with '}'. "{x}" passes,
     * while JSON with leading or trailing spaces fails.
     */
    private static boolean isJSONString(String content) {
        if(StringUtils.isEmpty(content)){
            return false;
        }
        return content.startsWith("{") && content.endsWith("}");
    }


    /**
     * Rewrites link values in the webhook JSON from the placeholders found in the markdown
     * template and returns the result parsed as the FreeMarker data model.
     */
    private JSONObject parseQywechatMarkdownTemplate(String templateContent,String jsonObjectString,String baseUrl){
        //获取MD中的超链接
        List<String> qywechatLink = getQywechatLink(templateContent);
        String jsonValue = transTemplateContent(jsonObjectString, qywechatLink,baseUrl);
        return JSONObject.parseObject(jsonValue);
    }

    private static List<String> getQywechatLink(String content) {
        List<String> list = new ArrayList<String>();
        // Finds every markdown link [text](target) and keeps the part in parentheses with "(${"
        // and "})" removed: "[open](${url})" gives "url". A target with no placeholder keeps its
        // parentheses, as in "(abc)". Each value is listed once, in order of appearance.
        Pattern mdLinkPattern = Pattern.compile("\\[[\\s\\S]*?\\]\\([\\s\\S]*?\\)");
        Matcher mdLink = mdLinkPattern.matcher(content);
        boolean result_mdLink = mdLink.find();
        while(result_mdLink){
            String markdown_link = mdLink.group(0);
            Pattern mdLinkValuePattern = Pattern.compile("\\([\\s\\S]*?\\)");
            Matcher link_value = mdLinkValuePattern.matcher(markdown_link);
            if(link_value.find()){
                String str_src = link_value.group(0).replaceAll("\\(\\$\\{", "").replaceAll("\\}\\)", "");
                if(!list.contains(str_src)){
                    list.add(str_src);
                }
            }
            result_mdLink = mdLink.find();
        }
        return list;
    }






    /**
     * 替换微信/钉钉通知的json中动态参数
     * @param jsonObjectString
     * @return
     */
    private  String transTemplateContent(String jsonObjectString, List<String> links,String baseUrl){

        // Walks the JSON recursively. Each key equal to an extracted link value gets its string
        // value prefixed with baseUrl and a slash, unless baseUrl is the text "null": key url with
        // value "x/1" becomes "B/x/1". Keys are compared with the whole extracted text, so a
        // dotted placeholder such as data.url never equals a key. With no links the JSON is only
        // reserialized.
        JSONObject json = JSONObject.parseObject(jsonObjectString);
        Set<String> keySet = json.keySet();
        if (links.size() > 0) {
            for(String key: keySet){
                Object obj = json.get(key);
                boolean contains = links.contains(key);
                if (obj instanceof JSONObject) {
                    JSONObject sub = (JSONObject) obj;
                    String substr = transTemplateContent(sub.toJSONString(), links,baseUrl);
                    json.put(key, JSONObject.parse(substr));
                }
                if (contains) {
                    // The matched value must be a string, otherwise this cast throws.
                    String linkUrl = (String) obj;
                    if (!Objects.equals(baseUrl, "null")) {
                        linkUrl = baseUrl + "/" + linkUrl;
                    }
                    json.put(key, linkUrl);
                }
            }
        }
        return json.toJSONString();
    }

    /**
     * 根据modal获取数据中图片访问路径参数的标签：imgUrl
     * @param placeholderImg
     * @return
     */
    public static String[] splitUrlUtil(String placeholderImg) {
        // Splits a placeholder path into segments, using the text inside the first pair of braces
        // when there is one: "${data.imgUrl}" and "data.imgUrl" both give [data, imgUrl]. The
        // result is never null.
        String regex = "\\{([^}]*)\\}";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(placeholderImg);

        if (matcher.find() && matcher.groupCount() >= 1) {
            String url = matcher.group(1);
            return url.split("\\.");
        } else {
            return placeholderImg.split("\\.");
        }
    }

    /**
     * 替换站内消息json中的图片的路径
     * @param content
     * @return
     */
    public static String updateContent(String content, List<String> imgTag, String baseUrl) {

        // For each placeholder path, any key equal to the path's last segment is rewritten, at the
        // top level and, through recursion, in nested objects; parent segments are not compared.
        // Base64 data URLs are kept, and other values get baseUrl prepended directly, so baseUrl B
        // and "/upload/a.png" give "B/upload/a.png". With no placeholders the JSON is only
        // reserialized.
        JSONObject json = JSONObject.parseObject(content);
        Set<String> keySet = json.keySet();
        if (imgTag.size() > 0) {
            for (int i = 0; i < imgTag.size(); i++) {
                String[] splitUrl = splitUrlUtil(imgTag.get(i));
                for (String key: keySet) {
                    Object obj = json.get(key);
                    assert splitUrl != null;
                    boolean contains = Arrays.asList(splitUrl).contains(key);
                    // Nested objects are walked once, on the first placeholder, with the whole list.
                    if (i == 0 && obj instanceof JSONObject) {
                        JSONObject sub = (JSONObject) obj;
                        String substr = updateContent(sub.toJSONString(), imgTag,baseUrl);
                        json.put(key, JSONObject.parse(substr));
                    }
                    if (contains && Objects.equals(splitUrl[splitUrl.length - 1], key)){
                        // A matching key must hold a string; the cast throws otherwise.
                        String imgUrl = (String) obj;
                        Pattern p_image = Pattern.compile("^data:image/(png|gif|jpg|jpeg|bmp|tif|psd|ICO);base64,.*");
                        Matcher matcher = p_image.matcher(imgUrl);
                        if (matcher.matches()) {
                            logger.info("图片是BASE64图片");
                        } else if (!Objects.equals(baseUrl, "null")) {
                            imgUrl = baseUrl + imgUrl;
                        }
                        json.put(key, imgUrl);
                    }
                }
            }
        }
        return json.toJSONString();
    }

    /**
     * 替换站内消息json中的超链接的路径
     * @param content
     * @return
     */
    public static String updateContentLink(String content, List<String> linkTag, String baseUrl) {

        // Same walk as updateContent for link placeholders, but every matching value becomes a
        // hash route unless baseUrl is the text "null": baseUrl B and "/task/7" give "B/#/task/7".
        // No base64 check is made.
        JSONObject json = JSONObject.parseObject(content);
        Set<String> keySet = json.keySet();
        if (linkTag.size() > 0) {
            for (int i = 0; i < linkTag.size(); i++) {
                String[] splitUrl = splitUrlUtil(linkTag.get(i));
                for (String key: keySet) {
                    Object obj = json.get(key);
                    assert splitUrl != null;
                    boolean contains = Arrays.asList(splitUrl).contains(key);
                    if (i == 0 && obj instanceof JSONObject) {
                        JSONObject subLink = (JSONObject) obj;
                        String substr = updateContentLink(subLink.toJSONString(), linkTag,baseUrl);
                        json.put(key, JSONObject.parse(substr));
                    }
                    if (contains && Objects.equals(splitUrl[splitUrl.length - 1], key)){
                        String linkUrl = (String) obj;
                        if (!Objects.equals(baseUrl, "null")) {
                            linkUrl = baseUrl + "/#" + linkUrl;
                        }
                        json.put(key, linkUrl);
                    }
                }
            }
        }
        return json.toJSONString();
    }


    /**
     * 定义一个方法，使主队消息评论中的图片能转换显示
     * @param content
     * @return
     */
    public static List<String> getImg(String content) {
        // Placeholder paths from img src attributes: src="${data.imgUrl}" and src=${data.imgUrl}
        // both give "data.imgUrl". The tag pattern ends at the tag's '>', only the first src in
        // each match is read, and each path is listed once.
        List<String> list = new ArrayList<String>();
        String regEx_img = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        Pattern p_img = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        Matcher m_img = p_img.matcher(content);
        //判断是否命中
        boolean result_img = m_img.find();
        while (result_img) {
            //获取到匹配的<img />标签
            String str_img = m_img.group();
            //预先建立获取src即链接路径的标准
            Pattern p_src = Pattern.compile("(src|SRC)=(\"|'|\\$\\{)(.*?)(\"|'|\\})");
            //获取src内部的内容
            Matcher m_src = p_src.matcher(str_img);
            // The src pattern needs "src=" with no spaces around '=' and in all lower or all upper
            // case, even though the tag pattern itself ignores case and allows spaces.
            if (m_src.find()) {
                //获取到src内部的链接路径
                String str_src = m_src.group(3).replaceAll("\\$\\{","");
                if (!list.contains(str_src)){
                    list.add(str_src);
                }
            }
            //结束此次循环，查询是否有其他img标签
            result_img = m_img.find();
        }
        return list;

    }

    /**
     * Placeholder paths from anchor href attributes: <a href="${data.link}"> and <a
     * href=${data.link}> both give "data.link". The anchor pattern is case-sensitive, only the
     * first href in each tag is read, and each path is listed once, in order of appearance.
     */
    public static List<String> getLinkTag(String content) {
        List<String> list = new ArrayList<String>();
        //定义a标签的正则表达式
        String regEx_link ="<a(.*?)(/>|></a>|>)";
        //设置a样式标签的匹配
        Pattern p_link = Pattern.compile(regEx_link);
        Matcher m_link = p_link.matcher(content);
        //判断是否命中
        boolean result_link = m_link.find();
        while (result_link) {
            //获取到匹配的a标签内的属性
            String str_link = m_link.group(1);
            //预先建立获取href即链接路径的标准
            Pattern p_href = Pattern.compile("href=(\"|'|\\$\\{)(.*?)(\"|'|\\})");
            //获取href内部的内容
            Matcher m_href = p_href.matcher(str_link);
            if (m_href.find()) {
                //获取到href内部的链接路径
                String str_href = m_href.group(2).replaceAll("\\$\\{","");
                if (!list.contains(str_href)){
                    list.add(str_href);
                }
            }
            //结束此次循环，查询是否有其他a标签
            result_link = m_link.find();
        }
        return list;
    }
}
