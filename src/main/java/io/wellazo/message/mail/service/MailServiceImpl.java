/*
 * Renders an email from a stored message template and sends it over SMTP with JavaMail.
 * sendHtmlMail checks the template's send type and the JSON content, then transferredMail prefixes
 * image and link values in that JSON with baseUrl and renders title, link and body through
 * FreeMarker using the JSON as data model. getMail builds the message from the first stored mail
 * config, and the rendered body plus any attachment files form a multipart that Transport.send
 * delivers. Every prefix step treats baseUrl equal to the string "null" as no prefix.
 */
package io.wellazo.message.mail.service;

import com.alibaba.fastjson.JSONObject;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.mail.modal.Mail;
import io.wellazo.message.mail.modal.MailCfg;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.service.MessageTemplateService;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.rpc.annotation.Exporter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;
import org.springframework.util.ObjectUtils;

@Exporter
@Service
public class MailServiceImpl implements MailService {

    private static Logger logger = LoggerFactory.getLogger(MailServiceImpl.class);
    @Autowired
    MailCfgService mailCfgService;

    @Autowired
    MessageTemplateService messageTemplateService;

    @Autowired
    JoinTemplate joinTemplate;

    /**
     * The default after the colon is the four-character string "null", not a Java null, which is
     * why the prefix checks below compare against that string.
     */
    @Value("${base.url:null}")
    String baseUrl;
    /**
     * 组装邮件属性设置
     * @param mailCfg
     * @return
     */
    private Properties setProperties(MailCfg mailCfg) {
        // Builds the session settings from one config: the same port feeds both mail.smtp.port and
        // the SSL socket factory port, and SSL is switched on whatever the config says.
        Properties properties = new Properties();
        properties.setProperty("mail.transport.protocol", mailCfg.getSmtp());
        properties.setProperty("mail.store.protocol", mailCfg.getPop3());
        properties.put("mail.host", mailCfg.getHost());
        properties.put("mail.smtp.port", mailCfg.getPort());
        // 该选项true代表身份验证
        String isAuth = mailCfg.getAuth() != 0 ? "true" : "false";
        // Example: auth 1 gives "true" and auth 0 gives "false". This flag only makes the
        // transport log in; the credentials come from the Authenticator, which getMail creates
        // from the separate validate field.
        properties.put("mail.smtp.auth", isAuth);
        properties.put("mail.smtp.ssl.enable", true);

        properties.put("mail.smtp.socketFactory.port", mailCfg.getPort());
        return properties;
    }

    /**
     * 身份验证
     * @param username
     * @param password
     * @param validate
     * @return
     */
    private Authenticator getAuthenticator(String username,String password,Boolean validate){
        // When validate is false this stays null and the Session is created without an
        // Authenticator.
        Authenticator authenticator = null;

        if (validate) {
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(username, password);
                }
            };
        }
        return authenticator;
    }

    /**
     * 获得邮件信息
     * @param mail
     * @param subject
     * @return
     * @throws MessagingException
     * @throws UnsupportedEncodingException
     */
    private Message getMail(Mail mail,String subject) throws MessagingException, UnsupportedEncodingException {
        // 获取邮件配置
        MailCfg mailCfg = mailCfgService.findOneMail();
        logger.warn("查询mailCfg"+mailCfg);
        // Fails with code 5000 before any session is built when no config row exists;
        // sendHtmlMail's catch block rethrows it as a new ApplicationException with the same
        // message.
        if(mailCfg == null ){
            throw new ApplicationException(5000,"请配置邮箱相关参数");
        }

        Properties properties = setProperties(mailCfg);
        logger.warn("查询properties"+properties);
        // Example: validate 0 means no Authenticator even when auth is nonzero, so mail.smtp.auth
        // and the credentials are controlled independently.
        Boolean validate = mailCfg.getValidate() != 0;
        //创建一个Authenticator
        Authenticator authenticator = getAuthenticator(mailCfg.getUserName(),mailCfg.getPassword(),validate);
        //创建一个Session
        Session session = Session.getInstance(properties, authenticator);
        // 创建邮件的实例对象
        Message message = new MimeMessage(session);
        //设置邮件的发件人
        message.setFrom(new InternetAddress(mailCfg.getUserName()));

        //设置邮件的收件人
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail.getToAddress()));
        // InternetAddress.parse accepts a comma-separated list, so To, Cc and Bcc can each carry
        // several addresses; Cc and Bcc are set only when non-blank, while To is always parsed.
        if (StringUtils.isNotBlank(mail.getCcAddress())) {
            message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(mail.getCcAddress()));
        }
        if (StringUtils.isNotBlank(mail.getBccAddress())) {
            message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(mail.getBccAddress()));
        }
        //设置邮件的标题
        message.setSubject(MimeUtility.encodeText(StringUtils.defaultString(subject),"utf-8","B"));
        //设置邮件的发送的时间
        message.setSentDate(new Date());
        // By now the subject has been Base64-encoded as UTF-8, with a null subject turned into an
        // empty string, and the sent date is the current time.
        return message;
    }


    /**
     * 发送HTML邮件 可以携带附件及图片
     * @param mail 封装html邮件信息。包含多个待发的邮箱地址，标题，正文，正文参数
     * @return true | false
     * @throws Exception
     */
    @Override
    public Boolean sendHtmlMail(Mail mail) throws Exception {
        String mailTemplateId = mail.getMailTemplateId();
        MessageTemplate messageTemplate = messageTemplateService.findMessageTemplate(mailTemplateId);
        MessageSendType messageSendType = messageTemplate.getMsgSendType();
        String msgSendTypeId = messageSendType.getId();
        // Objects.equals also rejects a send type with a null id; only templates whose send type
        // id is exactly "email" pass.
        if (!Objects.equals(msgSendTypeId,"email")){
            throw new ApplicationException(5000,"模板不是邮箱模板");
        }
        //校验正文参数是否为json格式
        if (! isJSONString(mail.getContent())){
            throw new ApplicationException(5000,"不是字符转json格式");
        }

        // isJSONString only checks the first and last characters, so malformed content in braces
        // passes and fails later when parsed in transferredMail, which runs outside the try block,
        // so that exception reaches the caller unwrapped.
        MessageTemplate transferredTemplate = transferredMail(mail.getContent(), messageTemplate);
        // transferredMail writes the rendered title, link and content back into the template
        // object it was given and returns that same object, so the template fetched above is
        // changed in place.
        String subject = transferredTemplate.getTitle();

        //封装HTML邮件信息。包含多个待发的邮箱地址，标题，正文，正文参数
        try {
            Message message = getMail(mail,subject);

            BodyPart mimeBodyPart = new MimeBodyPart();
            //设置邮件的内容体
            mimeBodyPart.setContent(transferredTemplate.getContent(),"text/html;charset=UTF-8");

            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(mimeBodyPart);
            //添加附件
            if (!ObjectUtils.isEmpty(mail.getAttachFileNames())) {
                // Each entry is a file path on this server; FileDataSource reads the file when the
                // part's content is needed, and the part's file name is the path's last component.
                for (String  attachPath :mail.getAttachFileNames()) {
                    mimeBodyPart = new MimeBodyPart();
                    //根据附件路径获取文件
                    File file = new File(attachPath);
                    // 将文件存放在DataSource中
                    DataSource source = new FileDataSource(file);
                    // 设置附件BodyPart关联文件
                    mimeBodyPart.setDataHandler(new DataHandler(source));
                    // 设置文件名
                    String fileName = file.getName();
                    // encodeText without a charset uses JavaMail's default charset, unlike the
                    // subject, which names UTF-8 explicitly.
                    mimeBodyPart.setFileName(MimeUtility.encodeText(fileName));
                    multipart.addBodyPart(mimeBodyPart);
                }
            }
            message.setContent(multipart);
            message.saveChanges();
            //发送邮件
            Transport.send(message);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every exception from building or sending, including the ApplicationException from
            // getMail, is replaced by a new ApplicationException with code 5000 and the original
            // message.
            throw new ApplicationException(5000,ex.getMessage());
        }
    }


    /**
     * freemarker转义
     */
    public MessageTemplate transferredMail(String content,MessageTemplate messageTemplate) throws Exception {
        // Two FreeMarker configurations are used: cfgLink with stringLinkLoader renders the title
        // and link, and cfg with stringLoader renders the body.
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_22);
        Configuration cfgLink = new Configuration(Configuration.VERSION_2_3_22);

        StringTemplateLoader stringLoader = new StringTemplateLoader();

        StringTemplateLoader stringLinkLoader = new StringTemplateLoader();

        //查询模板的图片
        String contentTemplate = messageTemplate.getContent();
        // Placeholder paths come from the stored template's body, not from the request, and are
        // then used to find the matching values in the request JSON.
        List<String> img = getImg(contentTemplate);
        //查询模板的点击事件
        List<String> linkTag = getLinkTag(contentTemplate);
        //转义 图片与点击事件
        String transImgContent = updateContentImg(content,img,baseUrl);
        String transLinkContent = updateContentLink(transImgContent,linkTag,baseUrl);

        // Both rewriting steps return JSON text, which is parsed once more here into the single
        // data model shared by the title, link and body renders.
        JSONObject json = JSONObject.parseObject(transLinkContent);
        // 转义标题
        if (! StringUtils.isEmpty(messageTemplate.getTitle()) ){
            // Title and link share one loader, so the id plus a distinct suffix keeps their
            // template names apart; each is rendered only when the template defines that field.
            stringLinkLoader.putTemplate(messageTemplate.getId()+"标题转义",messageTemplate.getTitle());
            cfgLink.setTemplateLoader(stringLinkLoader);
            Template templateTitleCfg = cfgLink.getTemplate(messageTemplate.getId()+"标题转义", Locale.CHINESE);
            String title = FreeMarkerTemplateUtils.processTemplateIntoString(templateTitleCfg, json);
            messageTemplate.setTitle(title);
        }
        //转义链接
        if (! StringUtils.isEmpty(messageTemplate.getLink()) ){

            stringLinkLoader.putTemplate(messageTemplate.getId()+"超链接转义",messageTemplate.getLink());
            cfgLink.setTemplateLoader(stringLinkLoader);

            Template templateLinkCfg = cfgLink.getTemplate(messageTemplate.getId()+"超链接转义", Locale.CHINESE);
            String link = FreeMarkerTemplateUtils.processTemplateIntoString(templateLinkCfg, json);
            // 加上前缀
            if (! Objects.equals(baseUrl, "null")){
                // Example: baseUrl "X" and a rendered link "/task/1" become "X/#/task/1"; with the
                // "null" default the link stays as rendered.
                link = baseUrl+"/#"+link;
            }
            messageTemplate.setLink(link);
        }

        //转义内容
        stringLoader.putTemplate(messageTemplate.getId(),messageTemplate.getContent());
        // The body template is registered under the bare template id and rendered last, with the
        // same already-prefixed JSON model.
        cfg.setTemplateLoader(stringLoader);
        Template template = cfg.getTemplate(messageTemplate.getId(), Locale.CHINESE);
        String text = FreeMarkerTemplateUtils.processTemplateIntoString(template, json);
        messageTemplate.setContent(text);

        return messageTemplate;
    }
    /**
     * 得到模板中的图片
     */
    public static List<String> getImg(String content) {
        // Collects src placeholder paths from img tags, without duplicates and in first-seen
        // order; the inner pattern needs src or SRC directly followed by =. Example: <img
        // src="${user.avatar}"> gives group 3 "${user.avatar", which becomes "user.avatar" once ${
        // is removed.
        List<String> list = new ArrayList<String>();
        // <img[^>]*src\s*=\s*(.*?)[^>]*?>
        String regEx_img = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        Pattern p_img = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        Matcher m_img = p_img.matcher(content);
        boolean result_img = m_img.find();
        while (result_img) {
            //获取到匹配的<img />标签中的内容
            String str_img = m_img.group();
            Pattern p_src = Pattern.compile("(src|SRC)=(\"|'|\\$\\{)(.*?)(\"|'|\\})");
            //匹配<img>标签中的src数据
            Matcher m_src = p_src.matcher(str_img);
            if (m_src.find()) {
                //提取字符串中不匹配正则表达式的序列值
                String str_src = m_src.group(3).replaceAll("\\$\\{", "");
                if (!list.contains(str_src)){
                    list.add(str_src);
                }
            }
            //查找下一个标签
            result_img = m_img.find();
        }
        return list;
    }

    /**
     * 更新模板转化的图片 传入的url
     * 传入json 对象格式
     * 更新json对象
     * 回传json对象
     * 在template 更新
     */


    public static String updateContentImg(String content,List<String> imgTag,String baseUrl)  {
        // Rewrites values by key name: a key changes when it equals the last segment of an image
        // placeholder, at any depth. Example with placeholder "user.avatar", JSON
        // {"user":{"avatar":"/a.png"}} and baseUrl "X": top-level "user" is a segment but not the
        // last, so it is only recursed into, where "avatar" becomes "X/a.png".
        JSONObject json = JSONObject.parseObject(content);

        Set<String> keySet = json.keySet();

        if (imgTag.size() > 0){
            for (int i = 0; i < imgTag.size(); i++) {
                String[] splitUrl = splitUrlUtil(imgTag.get(i));
                for (String key : keySet) {
                    Object obj = json.get(key);
                    assert splitUrl != null;
                    boolean contains = Arrays.asList(splitUrl).contains(key);
                    // 嵌套对象只在第一个占位符时递归一次，递归内已遍历全部占位符
                    if (i == 0 && obj instanceof JSONObject) {
                        JSONObject  sub = (JSONObject)obj;
                        String substr = updateContentImg(sub.toJSONString(),imgTag,baseUrl);
                        json.put(key,JSONObject.parse(substr));
                    }
                    if (contains){
                        if (Objects.equals(splitUrl[splitUrl.length - 1],key) ){
                            // The matched value must be a String; data:image Base64 values are
                            // left as they are, and anything else gets baseUrl prepended with no
                            // separator.
                            String imgUrl = (String)obj;

                            //判断是否是base 64
                            // ^data:image/(png|gif|jpg|jpeg|bmp|tif|psd|ICO);base64,.*
                            String regEx_img = "^data:image/(png|gif|jpg|jpeg|bmp|tif|psd|ICO);base64,.*";
                            Pattern p_image = Pattern.compile(regEx_img);
                            Matcher matcher = p_image.matcher(imgUrl);
                            if (matcher.matches()){
                                logger.info("图片是BASE64图片");
                            }else{
                                if (! Objects.equals(baseUrl, "null")){
                                    imgUrl = baseUrl+imgUrl;
                                }
                            }

                            json.put(key,imgUrl);
                        }
                    }

                }
            }
        }
        return json.toJSONString();
    }

    /**
     * 更新模板转化的超链接 传入的url
     * 传入json 对象格式
     * 更新json对象
     * 回传json对象
     * 在template 更新
     */
    public static String updateContentLink(String content,List<String> linkTag,String baseUrl) {
        // Same key-matching walk as updateContentImg, but every matched value gets baseUrl plus
        // "/#" in front, with no Base64 exception. Example: placeholder "task.url", JSON
        // {"task":{"url":"/detail"}} and baseUrl "X" turn the nested value into "X/#/detail".
        JSONObject json = JSONObject.parseObject(content);

        Set<String> keySet = json.keySet();
        //遍历出值
        if (linkTag.size() > 0){
            for (int i = 0; i < linkTag.size(); i++) {
                //看是哪个 url
                String[] splitUrl = splitUrlUtil(linkTag.get(i));
                for (String key : keySet) {
                    Object obj = json.get(key);
                    assert splitUrl != null;
                    boolean contains = Arrays.asList(splitUrl).contains(key);
                    if (i == 0 && obj instanceof JSONObject) {
                        //遍历 json 是否匹配，只在第一个占位符时递归一次
                        JSONObject subLink = (JSONObject)obj;
                        String substr = updateContentLink(subLink.toJSONString(),linkTag,baseUrl);
                        json.put(key,JSONObject.parse(substr));
                    }


                    if (contains){
                        if (Objects.equals(splitUrl[splitUrl.length - 1],key) ){
                            //前面拼上前端路由地址
                            String linkUrl = (String)obj;

                            // The matched value must be a String; with the "null" default it is
                            // written back unchanged.
                            if (!Objects.equals(baseUrl,"null")){
                                linkUrl = baseUrl+"/#"+linkUrl;
                            }
                            json.put(key,linkUrl);

                        }
                    }

                }
            }
        }
        return json.toJSONString();
    }

    //将 ${a.b.c} 或者 a.b.c 形式的占位符按点拆分
    public static String[] splitUrlUtil(String placeholderImg) {
        // Example: "${a.b.c}" yields ["a","b","c"] from the text inside the braces, and "a.b"
        // without braces is split directly into ["a","b"]; a path with no dot gives a one-element
        // array.
        String regex = "\\{([^}]*)\\}";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(placeholderImg);
        if (matcher.find() && matcher.groupCount() >= 1) {
            String url = matcher.group(1);
            return url.split("\\.");
        }
        return placeholderImg.split("\\.");
    }


    /**
     * 得到模板中的连接节点
     */
    public static List<String> getLinkTag(String content) {
        // Collects href placeholder paths from tags starting with <a, without duplicates and in
        // first-seen order. Group 1 is the text between <a and the first closing >, and href must
        // be directly followed by =. Example: <a href="${task.url}"> yields "task.url".
        List<String> list = new ArrayList<String>();
        String regEx_link = "<a(.*?)(/>|></a>|>)";
        Pattern p_link = Pattern.compile(regEx_link);
        Matcher m_link = p_link.matcher(content);
        boolean result_link = m_link.find();
        while (result_link) {
            //获取a内的内容
            String str_link = m_link.group(1);
            //获取标签中的链接地址
            Pattern p_href = Pattern.compile("href=(\"|'|\\$\\{)(.*?)(\"|'|\\})");
            //匹配<a>标签中的href连接地址
            Matcher m_href = p_href.matcher(str_link);
            if (m_href.find()) {
                //提取字符串中不匹配正则表达式的序列值
                String str_href = m_href.group(2).replaceAll("\\$\\{", "");
                if (!list.contains(str_href)){
                    list.add(str_href);
                }
            }
            //查找下一个标签
            result_link = m_link.find();
        }
        return list;
    }
    /**
     * 判断是否是json
     */
    public static boolean isJSONString(String content)  {
        // Null or empty content returns false; otherwise only the first and last characters are
        // checked, so "{}" passes and " {}" with a leading space fails.
        if (StringUtils.isEmpty(content))
            return false;
        return content.startsWith("{") && content.endsWith("}");

    }

}
