/*
 * Sends one message by storing a message record, finding the single template for its message type
 * and send type, and delivering rendered content through one channel. Site, app and email sends
 * render the link, content and title with FreeMarker against the message data, then store one item
 * per receiver. The qywechat and dingding sends post markdown to a configured webhook and store
 * one item. Before rendering, data values named by image, anchor or markdown-link placeholders in
 * the content template get the base URL prefixed. Regex helpers find those placeholders, and JSON
 * helpers rewrite the matching values.
 */
package io.wellazo.message.message.service;

import com.alibaba.fastjson.JSONObject;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.core.exception.SystemException;
import io.wellazo.message.message.model.Message;
import io.wellazo.message.message.model.MessageItem;
import io.wellazo.message.message.model.MessageReceiver;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.model.MessageTemplateQuery;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.message.webhook.modal.DingDingWebHookMarkDown;
import io.wellazo.message.webhook.modal.WeChatMarkdown;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.message.webhook.modal.WebHookQuery;
import io.wellazo.message.webhook.service.DingDingWebHookService;
import io.wellazo.message.webhook.service.WeChatHookService;
import io.wellazo.message.webhook.service.WebHookService;
import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.user.user.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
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
 * 发送消息
 */
@Service
@Exporter
public class SingleSendMessageServiceImpl implements SingleSendMessageService {
    /**
     * Static because the static helper updateContent also logs through it.
     */
    private static Logger logger = LoggerFactory.getLogger(SingleSendMessageServiceImpl.class);

    @Autowired
    WebHookService webHookService;

    @Autowired
    MessageTemplateService messageTemplateService;

    @Autowired
    MessageService messageService;

    @Autowired
    MessageItemService messageItemService;

    @Autowired
    WeChatHookService weChatHookService;

    /**
     * Optional injection: the field stays null when no such bean exists, and only the dingding
     * branch calls it.
     */
    @Autowired(required = false)
    DingDingWebHookService dingDingWebHookService;


    @Override
    public String sendMessage(Message message){
        // Returns the stored message id even when nothing is dispatched (no template, or more than
        // one), so callers cannot tell from the result whether items were created.
        String baseUrl = message.getBaseUrl();
        String messageSendTypeId = message.getMessageSendTypeId();
        if (messageSendTypeId==null){
            // Both checks run before createMessage, so a request missing either value leaves no
            // record behind.
            throw new ApplicationException(5000,"消息方式方式'messageSendTypeId'缺失");
        }
        // Only a Java null is rejected here; the literal string "null" passes and later turns off
        // every base-URL prefix.
        if (baseUrl==null){
            throw new ApplicationException(5000,"消息方式方式'baseUrl'缺失");
        }

        // 1、消息记录、
        String messageId = messageService.createMessage(message);

        // 2、行为配置
        MessageTemplateQuery messageTemplateQuery = new MessageTemplateQuery();
        // The message type must be set, or this call fails before any template lookup.
        String msgTypeId = message.getMessageType().getId();
        messageTemplateQuery.setMsgTypeId(msgTypeId);
        messageTemplateQuery.setMsgSendTypeId(messageSendTypeId);
        List<MessageTemplate> messageTemplateList = messageTemplateService.findMessageTemplateList(messageTemplateQuery);
        // Dispatch runs only when exactly one template matches; zero or several leave the stored
        // record with no items.
        if (messageTemplateList.size()==1){
            MessageTemplate messageTemplate = messageTemplateList.get(0);
            // The id is copied onto the message because behaviorMessageDispatchItem reads it back
            // and rejects a missing one.
            message.setId(messageId);
            // 3、发送内容
             this.behaviorMessageDispatchItem(messageTemplate,message,baseUrl);
        }

       return messageId;
    }

    /**
     * 行为消息发送项
     *
     */
    public void  behaviorMessageDispatchItem(MessageTemplate messageTemplate,Message message,String baseUrl) {
        // Renders the template against message data and delivers it through the channel named by
        // the template's send type. Content rendering failures throw in every branch but qywechat,
        // while link and title failures are only logged.
        String messageId = message.getId();
        String messageSendTypeId = message.getMessageSendTypeId();
        if (messageId==null){
            throw new ApplicationException(5000,"消息批次id不存在");
        }
        // Iterated only by the site, app and email branches; the webhook branches ignore the
        // receivers.
        List<MessageReceiver> messageReceiverList = message.getMessageReceiverList(); //消息接收人

        MessageSendType msgSendType = messageTemplate.getMsgSendType();
        // The switch below keys on this template-side id, not on message.getMessageSendTypeId,
        // although the lookup filtered on the latter.
        String msgSendTypeId = msgSendType.getId(); //消息发送方式typeId : site，email，app，dingding，qywechat
        String title = messageTemplate.getTitle(); //标题模板
        String content = messageTemplate.getContent(); //内容模板
        String link = messageTemplate.getLink(); //路由模板
        String bgroup = messageTemplate.getBgroup(); //业务系统

        HashMap<String, Object> data = message.getData();
        // The serialized data is both stored on every item and used as input to the placeholder
        // rewriting below.
        String dataString = JSONObject.toJSONString(data); //模版实体数据

        // The check only looks for a leading "{" and a trailing "}", so the rewriting helpers
        // always get a non-empty, brace-wrapped string from here.
        if (!isJSONString(dataString)){
            throw new SystemException(5000,"字符不是json格式string化");
        }

        // Each part (title, content, link) gets its own configuration and loader, created only
        // when its template text is present; the title and link steps below test the same
        // condition before using theirs.
        Configuration cfgTitle = null;
        StringTemplateLoader titleLoader = null;
        if (!StringUtils.isEmpty(title)){
            cfgTitle = new Configuration(Configuration.VERSION_2_3_22);
            titleLoader = new StringTemplateLoader();
        }

        Configuration cfgContent = null;
        StringTemplateLoader contentLoader = null;
        if (!StringUtils.isEmpty(content)){
           cfgContent = new Configuration(Configuration.VERSION_2_3_22);
           contentLoader = new StringTemplateLoader();
        }

        Configuration cfgLink = null;
        StringTemplateLoader linkLoader = null;
        // Also created when only linkParams is set, because the app branch renders linkParams with
        // this configuration.
        if (!StringUtils.isEmpty(link) || !StringUtils.isEmpty(messageTemplate.getLinkParams())){
            cfgLink = new Configuration(Configuration.VERSION_2_3_22);
            linkLoader = new StringTemplateLoader();
        }

        //解析内容图片占位符 {** }
        List<String> imgHtmlTag = getImg(content);

        //解析链接href占位符 {** }
        List<String> linkHtmlTag = getLinkTag(content);

        // One item is built here and reused for every receiver, so every field set before the
        // receiver loop is shared by all stored rows.
        MessageItem messageDispatchItem = new MessageItem();
        messageDispatchItem.setSendType(msgSendTypeId);
        messageDispatchItem.setMessage(message);
        messageDispatchItem.setSendTime(new Date());
        messageDispatchItem.setBgroup(bgroup);
        messageDispatchItem.setStatus(0);
        messageDispatchItem.setData(dataString);

        // This item's message type carries the send-type id from the message, not the message type
        // id used in the template lookup.
        MessageType messageType = new MessageType();
        messageType.setId(messageSendTypeId);
        messageDispatchItem.setMessageType(messageType);  //消息方式

        switch (msgSendTypeId){
            case "site": //站内
                // Always true here, since the JSON check above already rejected an empty string.
                if (!StringUtils.isEmpty(dataString)){
                    //解析图片 " ${src}" 或  ${src} 无双引号图片占位符
                    String updateContent = updateContent(dataString, imgHtmlTag, baseUrl);

                    //解析链接 " ${src}" 或  ${src} 无双引号链接占位符
                    String transLinkContent = updateContentLink(updateContent,linkHtmlTag,baseUrl);

                    //修改后内容转json
                    JSONObject json = JSONObject.parseObject(transLinkContent);

                    if (!StringUtils.isEmpty(link)){
                        //模板添加
                        linkLoader.putTemplate(messageTemplate.getId()+"超链接转义",link);
                        cfgLink.setTemplateLoader(linkLoader);
                        // 文件加载
                        try {
                            // Each part's template is stored under the template id plus a suffix
                            // and read back by the same name from its own loader.
                            Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId()+"超链接转义", Locale.CHINESE);
                            //赋值数据
                            String behaviorLink = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, json);
                            // With base URL B and rendered path P, the stored link is B + "/#" +
                            // P; a base URL of "null" leaves P unchanged.
                            if (!Objects.equals(baseUrl, "null")){
                                behaviorLink=baseUrl+"/#"+behaviorLink;
                            }
                            messageDispatchItem.setLink(behaviorLink);
                        } catch (Exception e){
                            logger.error("超链接转义:"+e.getMessage());
                        }
                    }

                    contentLoader.putTemplate(messageTemplate.getId(),content);
                    cfgContent.setTemplateLoader(contentLoader);
                    // 文件加载
                    try {
                        Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                        //赋值数据
                        String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
                        messageDispatchItem.setContent(text);
                    } catch (Exception e){
                        logger.error("内容转义:"+e.getMessage());
                        // A content error aborts the whole dispatch before any receiver item is
                        // stored.
                        throw new ApplicationException(5000,"内容转义:"+e.getMessage());
                    }

                    if (!StringUtils.isEmpty(title)){
                        //模板添加
                        titleLoader.putTemplate(messageTemplate.getId()+"标题转义",title);
                        cfgTitle.setTemplateLoader(titleLoader);
                        // 文件加载
                        try {
                            Template templateTitleCfg = cfgTitle.getTemplate(messageTemplate.getId()+"标题转义", Locale.CHINESE);
                            //赋值数据
                            String behaviorTitle = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, json);

                            messageDispatchItem.setTitle(behaviorTitle);
                        } catch (Exception e){
                            // A title error is logged and swallowed, so the items are still stored
                            // with no title.
                            logger.error("超链接转义:"+e.getMessage());
                        }
                    }

                    // Before each create call, the receiver on the shared item is replaced with a
                    // user that carries only the receiver's user id.
                    for (MessageReceiver messageReceiver:messageReceiverList) {
                        User user = new User();
                        String userId = messageReceiver.getUserId();
                        user.setId(userId);
                        messageDispatchItem.setReceiver(user);
                        messageItemService.createMessageDispatchItem(messageDispatchItem); //消息规则
                    }
                }
                break;
            // Same flow as site, except the route comes from linkParams and there is no title.
            case "app"://APP
                if (!StringUtils.isEmpty(dataString)){
                    //解析图片 " ${src}" 或  ${src} 无双引号图片占位符
                    String updateContent = updateContent(dataString, imgHtmlTag, baseUrl);

                    //解析链接 " ${src}" 或  ${src} 无双引号链接占位符
                    String transLinkContent = updateContentLink(updateContent,linkHtmlTag,baseUrl);

                    //修改后内容转json
                    JSONObject json = JSONObject.parseObject(transLinkContent);

                    String linkParams = messageTemplate.getLinkParams();

                    if (!StringUtils.isEmpty(linkParams)){
                        //模板添加
                        linkLoader.putTemplate(messageTemplate.getId()+"app路由参数转义",linkParams);
                        cfgLink.setTemplateLoader(linkLoader);
                        // 文件加载
                        try {
                            Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId()+"app路由参数转义", Locale.CHINESE);
                            //赋值数据
                            String behaviorLink = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, json);

                            // The rendered linkParams are stored, and the raw link template is
                            // stored unrendered with no base URL.
                            messageDispatchItem.setLinkParams(behaviorLink);
                            messageDispatchItem.setLink(link);
                        } catch (Exception e){
                            logger.error("app路由参数转义:"+e.getMessage());
                        }
                    }

                    contentLoader.putTemplate(messageTemplate.getId(),content);
                    cfgContent.setTemplateLoader(contentLoader);
                    // 文件加载
                    try {
                        Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                        //赋值数据
                        String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
                        messageDispatchItem.setContent(text);
                    } catch (Exception e){
                        logger.error("内容转义:"+e.getMessage());
                        throw new ApplicationException(5000,"内容转义:"+e.getMessage());
                    }

                    // One item is stored per receiver, each with only the receiver changed, as in
                    // the site branch.
                    for (MessageReceiver messageReceiver:messageReceiverList) {
                        User user = new User();
                        String userId = messageReceiver.getUserId();
                        user.setId(userId);
                        messageDispatchItem.setReceiver(user);
                        messageItemService.createMessageDispatchItem(messageDispatchItem); //消息规则
                    }
                }
                break;
            // Same rendering as site, but receivers are addressed by email, and the item's
            // receiver user is never set.
            case "email"://邮件
                if (!StringUtils.isEmpty(dataString)){
                    //解析图片 " ${src}" 或  ${src} 无双引号图片占位符
                    String emailContent = updateContent(dataString, imgHtmlTag, baseUrl);

                    //解析链接 " ${src}" 或  ${src} 无双引号链接占位符
                    String emailLinkContent = updateContentLink(emailContent,linkHtmlTag,baseUrl);

                    //修改后内容转json
                    JSONObject json = JSONObject.parseObject(emailLinkContent);

                    if (!StringUtils.isEmpty(link)){
                        //模板添加
                        linkLoader.putTemplate(messageTemplate.getId()+"超链接转义",link);
                        cfgLink.setTemplateLoader(linkLoader);
                        // 文件加载
                        try {
                            Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId()+"超链接转义", Locale.CHINESE);
                            //赋值数据
                            String behaviorLink = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, json);
                            if (!Objects.equals(baseUrl, "null")){
                                behaviorLink=baseUrl+"/#"+behaviorLink;
                            }
                            messageDispatchItem.setLink(behaviorLink);
                        } catch (Exception e){
                            logger.error("超链接转义:"+e.getMessage());
                        }
                    }

                    contentLoader.putTemplate(messageTemplate.getId(),content);
                    cfgContent.setTemplateLoader(contentLoader);
                    // 文件加载
                    try {
                        Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                        //赋值数据
                        String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
                        messageDispatchItem.setContent(text);
                    } catch (Exception e){
                        logger.error("内容转义:"+e.getMessage());
                        throw new ApplicationException(5000,"内容转义:"+e.getMessage());
                    }

                    if (!StringUtils.isEmpty(title)){
                        //模板添加
                        titleLoader.putTemplate(messageTemplate.getId()+"标题转义",title);
                        cfgTitle.setTemplateLoader(titleLoader);
                        // 文件加载
                        try {
                            Template templateTitleCfg = cfgTitle.getTemplate(messageTemplate.getId()+"标题转义", Locale.CHINESE);
                            //赋值数据
                            String behaviorTitle = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, json);

                            messageDispatchItem.setTitle(behaviorTitle);
                        } catch (Exception e){
                            logger.error("超链接转义:"+e.getMessage());
                        }
                    }

                    for (MessageReceiver messageReceiver:messageReceiverList) {
                        String email = messageReceiver.getEmail();
                        // Only the email changes between create calls; all other fields come from
                        // the shared item.
                        messageDispatchItem.setReceiverEmail(email);
                        messageItemService.createMessageDispatchItem(messageDispatchItem); //消息规则
                    }
                }
                break;
            case "qywechat"://企业微信
                // Webhook type 2 is used for this channel; a missing webhook, or one without an
                // id, fails before anything is sent.
                WebHook qywechatWebhook = getWebHookByType(2);

                if (qywechatWebhook==null ||StringUtils.isEmpty(qywechatWebhook.getId())){
                    throw new ApplicationException(5000,"企业微信webhook配置未配置");
                }
                WeChatMarkdown weChatMarkdown = new WeChatMarkdown();
                weChatMarkdown.setHookId(qywechatWebhook.getId());
                // 添加模板
                contentLoader.putTemplate(messageTemplate.getId(),content);
                cfgContent.setTemplateLoader(contentLoader);
                // 文件加载
                try {
                    Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                    //赋值数据

                    JSONObject json = this.parseQywechatMarkdownTemplate(messageTemplate.getContent(), dataString, baseUrl);
                    String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
                    messageDispatchItem.setContent(text);

                    //发送群聊
                    weChatMarkdown.setContent(text);
                    // The item is stored only after the post returns. Any error in rendering,
                    // posting or storing is logged and swallowed, so this branch never raises it
                    // to the caller.
                    weChatHookService.sendWechatMarkdown(weChatMarkdown);
                    messageItemService.createMessageDispatchItem(messageDispatchItem); //消息规则

                } catch (Exception e){
                    logger.error("企业微信hook推送:"+e.getMessage());
                }
                break;
            case "dingding":  //钉钉群聊消息
                // Webhook type 1 is used for this channel, with the same missing-webhook check as
                // qywechat.
                WebHook dingdingWebhook = getWebHookByType(1);
                if (dingdingWebhook==null ||StringUtils.isEmpty(dingdingWebhook.getId())){
                    throw new ApplicationException(5000,"钉钉webhook配置未配置");
                }
                DingDingWebHookMarkDown dingDingWebHookMarkDown = new DingDingWebHookMarkDown();
                dingDingWebHookMarkDown.setHookId(dingdingWebhook.getId());

                // This model is built outside the try block for the title step; the content step
                // below builds its own identical model.
                JSONObject jsonDing = this.parseQywechatMarkdownTemplate(messageTemplate.getContent(), dataString, baseUrl);

                // 添加模板
                contentLoader.putTemplate(messageTemplate.getId(),content);
                cfgContent.setTemplateLoader(contentLoader);
                // 文件加载
                try {
                    Template template = cfgContent.getTemplate(messageTemplate.getId(), Locale.CHINESE);
                    //赋值数据
                    JSONObject json = this.parseQywechatMarkdownTemplate(messageTemplate.getContent(), dataString, baseUrl);
                    String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
                    messageDispatchItem.setContent(text);
                    dingDingWebHookMarkDown.setText(text);

                } catch (Exception e){
                    logger.error("企业微信hook推送:"+e.getMessage());
                    // Unlike qywechat, a content error here is thrown, so nothing is posted or
                    // stored.
                    throw new ApplicationException(5000,"内容转义:"+e.getMessage());
                }

                if (!StringUtils.isEmpty(title)){
                    titleLoader.putTemplate(messageTemplate.getId()+"标题转义",title);
                    cfgTitle.setTemplateLoader(titleLoader);
                    // 文件加载
                    try {
                        Template templateTitleCfg = cfgTitle.getTemplate(messageTemplate.getId()+"标题转义", Locale.CHINESE);
                        //赋值数据
                        String behaviorTitle = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, jsonDing);
                        messageDispatchItem.setTitle(behaviorTitle);
                        dingDingWebHookMarkDown.setTitle(behaviorTitle);

                    } catch (Exception e){
                        logger.error("企业微信hook推送:"+e.getMessage());
                    }
                }

                //发送群聊
                dingDingWebHookService.sendDingDingMarkDown(dingDingWebHookMarkDown);
                // The post and the save run even when title rendering failed; the title is then
                // left unset.
                messageItemService.createMessageDispatchItem(messageDispatchItem); //消息规则
                break;
            default:
              // Any other send-type id is rejected after the message record has already been
              // stored by sendMessage.
              throw new ApplicationException(5000,"发送方式不存在");

        }
    }

    /**
     * 根据webhook类型获取WebHook
     * @param type webhook类型
     * @return  WebHook
     */
    private WebHook getWebHookByType(Integer type){

        // The lookup filters on type only: 1 is used for dingding and 2 for qywechat.
        WebHookQuery webHookQuery = new WebHookQuery();
        webHookQuery.setType(type);
        return webHookService.findWebHookByType(webHookQuery);
    }

    /**
     * 判断是否是json格式字符串
     * @param content 字符串
     * @return 是否为json
     */
    public static boolean isJSONString(String content){
        // Returns false for null or empty input; otherwise only the first and last characters are
        // checked, so "{x}" passes and "[1]" fails.
        if(StringUtils.isEmpty(content)){
            return false;
        }
        return content.startsWith("{")&&content.endsWith("}");
    }

    /**
     * 获取字符串{**}占位符
     * @param content  字符串
     * @return 图片占位符集合
     */
    public static List<String> getImg(String content){
        // Two-stage match: the outer pattern finds whole img tags in any case, and the inner one
        // takes the src value. Duplicates are dropped and first-seen order is kept.
        List<String> list = new ArrayList<>();
        String regEx_img = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        Pattern p_img = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);

        Matcher m_img = p_img.matcher(content);
        boolean result_img = m_img.find();
        while (result_img) {
            String str_img = m_img.group();
            // Tracing src="${a.b}": group 2 matches the quote, and the lazy group 3 stops at the
            // first quote or brace, giving "${a.b"; removing "${" leaves "a.b". The unquoted form
            // src=${a.b} gives "a.b" directly. Only the spellings "src" and "SRC" match here.
            Pattern p_src = Pattern.compile("(src|SRC)=(\"|'|\\$\\{)(.*?)(\"|'|\\})");
            Matcher m_src = p_src.matcher(str_img);
            if (m_src.find()) {
                String str_src = m_src.group(3).replaceAll("\\$\\{", "");
                if (!list.contains(str_src)){
                    list.add(str_src);
                }
            }
            result_img = m_img.find();
        }
        return list;
    }

    /**
     * 获取字符串{** }占位符
     * @param content 字符串
     * @return 获取链接
     */
    public static List<String> getLinkTag(String content){
        List<String> list = new ArrayList<String>();
        // Group 1 is everything between "<a" and the tag's end, so the href search runs only over
        // that tag's attributes.
        Pattern p_link = Pattern.compile("<a(.*?)(/>|></a>|>)");

        Matcher m_link = p_link.matcher(content);
        boolean result_link = m_link.find();
        while (result_link) {
            // 获取<a>标签内的属性
            String str_link = m_link.group(1);
            // Works like the src pattern: href="${page.url}" and href=${page.url} both yield
            // "page.url".
            Pattern p_href = Pattern.compile("href=(\"|'|\\$\\{)(.*?)(\"|'|\\})");
            Matcher m_href = p_href.matcher(str_link);
            if (m_href.find()) {
                String str_href = m_href.group(2).replaceAll("\\$\\{", "");
                if (!list.contains(str_href)){
                    list.add(str_href);
                }
            }
            result_link = m_link.find();
        }
        return list;
    }

    /**
     * 获取字符串占位符 .分割 返回数组
     * @param placeholderImg 字符串
     * @return .分割 返回数组
     */
    public static String[] splitUrlUtil(String placeholderImg){
        // Splits a placeholder into path segments: "${a.b}" and "a.b" both give ["a", "b"], the
        // first through the braces branch and the second through the fallback.
        String regex = "\\{([^}]*)\\}";

        Pattern p = Pattern.compile(regex);

        Matcher matcher = p.matcher(placeholderImg);

        // The pattern has one group, so the second condition always holds and only find decides
        // the branch.
        if (matcher.find() && matcher.groupCount()>=1){
            String url = matcher.group(1);
            return url.split("\\.");
        }
        return placeholderImg.split("\\.");

    }

    /**
     * 转义企业微信markdown 模版
     * @return 转换后的数据
     */
    private JSONObject parseQywechatMarkdownTemplate(String templateContent,String jsonObjectString,String baseUrl){

        //解析markdown地址集合
        List<String> qywechatLink = getQywechatLink(templateContent);
        // Reuses the image rewriting with markdown-link placeholders, so matching values get the
        // base URL with no "/#" and keep base64 data URIs unchanged.
        String jsonValue = updateContent(jsonObjectString, qywechatLink, baseUrl);
        return JSONObject.parseObject(jsonValue);
    }

    /**
     * 获取企业微信markdown格式
     * [**](**) 占位符
     * @param content 字符串
     * @return markdown格式 替换
     */
    private static List<String> getQywechatLink(String content){

        List<String> list = new ArrayList<>();
        // Finds each [text](target) pair; [\s\S] lets the text and target span line breaks.
        Pattern mdLinkPattern = Pattern.compile("\\[[\\s\\S]*?\\]\\([\\s\\S]*?\\)");
        Matcher mdLink = mdLinkPattern.matcher(content);
        boolean result_mdLink = mdLink.find();
        while (result_mdLink) {
            // linkname(url)
            String markdown_link = mdLink.group(0);
            //(url)
            Pattern mdLinkValuePattern = Pattern.compile("\\([\\s\\S]*?\\)");
            Matcher link_value = mdLinkValuePattern.matcher(markdown_link);

            if (link_value.find()){
                //地址集合去重
                String str_src = link_value.group(0).replaceAll("\\(\\$\\{", "").replaceAll("\\}\\)", "");
                if (!list.contains(str_src)){
                    list.add(str_src);
                }
            }

            result_mdLink = mdLink.find(); //指向下一个匹配的位置
        }
        return list;
    }

    /**
     * 更新内容中的图片标签存入 图片占位不替换 {*** }  多层符号嵌套(.)  ${server.imgUrl}
     * @return 转换后的内容
     */
    public static String updateContent(String content, List<String> imgTag,String baseUrl) {
        // Each tag is split into segments, and a top-level key is rewritten when it equals the
        // tag's last segment. The earlier segments only affect splitting, not which nesting level
        // matches.
        JSONObject json = JSONObject.parseObject(content);
        Set<String> keySet = json.keySet();
        if (imgTag.size() > 0) {
            for (int i = 0; i < imgTag.size(); i++) {

                //占位符数据拆分
                String[] splitUrl = splitUrlUtil(imgTag.get(i));

                //内容key循环
                for (String key : keySet) {
                    Object obj = json.get(key);
                    assert splitUrl != null;
                    // For example, tag "server.imgUrl" rewrites "imgUrl" at the top level and
                    // inside any nested object; key "server" matches a segment but is left alone.
                    boolean contains = Arrays.asList(splitUrl).contains(key);

                    // Nested objects are processed recursively once, on the first tag, with the
                    // whole tag list, and put back as parsed JSON.
                    if (i == 0 && obj instanceof JSONObject){
                        JSONObject sub = (JSONObject) obj;
                        String str = sub.toJSONString();
                        String substr = updateContent(str,imgTag,baseUrl);
                        json.put(key,JSONObject.parse(substr));
                    }

                    //匹配占位符
                    if (contains){
                        if (Objects.equals(splitUrl[splitUrl.length - 1], key)){
                            // The value must be a String at this point; any other type fails the
                            // cast.
                            String imgUrl = (String) obj;

                            if (!Objects.equals(baseUrl, "null")){
                                //判断base64 忽略相对路径
                                Pattern p_image =Pattern.compile("^data:image/(png|gif|jpg|jpeg|bmp|tif|psd|ICO);base64,.*");
                                Matcher matcher = p_image.matcher(imgUrl);
                                if (matcher.matches()){
                                    logger.info("图片是BASE64图片");
                                }
                                else {
                                    // With base URL B and value "/img/1.png", the result is B +
                                    // "/img/1.png", with no "/#" unlike links.
                                    imgUrl=baseUrl+imgUrl;
                                }
                            }

                            json.put(key,imgUrl);
                        }
                    }
                }
            }
        }
        // With an empty tag list, the input is only parsed and re-serialized.
        return json.toJSONString();
    }

    /**
     * 更新内容中的链接标签存入 路由占位不替换 {*** }  多层符号嵌套(.)  ${server.imgUrl}
     * @return 转换后的内容
     */
    public static String updateContentLink(String content, List<String> linkTag,String baseUrl) {
        // Walks the data exactly like updateContent, but prefixes with the base URL plus "/#" and
        // has no data-URI exception.
        JSONObject json = JSONObject.parseObject(content);
        Set<String> keySet = json.keySet();
        if (linkTag.size() > 0) {
            for (int i = 0; i < linkTag.size(); i++) {
                String[] splitUrl = splitUrlUtil(linkTag.get(i));

                for (String key : keySet) {
                    Object obj = json.get(key);
                    assert splitUrl != null;
                    boolean contains = Arrays.asList(splitUrl).contains(key);

                    // Nested objects are rewritten recursively once, on the first tag, before the
                    // key itself is checked.
                    if (i == 0 && obj instanceof JSONObject){
                        JSONObject subLink = (JSONObject) obj;
                        String str = subLink.toJSONString();
                        String substr = updateContentLink(str,linkTag,baseUrl);
                        json.put(key,JSONObject.parse(substr));
                    }

                    if (contains){
                        if (Objects.equals(splitUrl[splitUrl.length - 1], key)){
                            String linkUrl = (String) obj;
                            if (!Objects.equals(baseUrl, "null")){
                                // With base URL B and value "/task/1", the result is B +
                                // "/#/task/1"; a base URL of "null" leaves the value unchanged.
                                linkUrl=baseUrl+"/#"+linkUrl;
                            }
                            json.put(key,linkUrl);
                        }
                    }
                }
            }
        }
        return json.toJSONString();
    }
}
