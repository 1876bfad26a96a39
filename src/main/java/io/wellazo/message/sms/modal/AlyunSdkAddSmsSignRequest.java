/*
 * Carries the parameters for adding an SMS signature through the Aliyun SDK: owner ids, remark,
 * signature name, signature source code and a list of Base64-encoded files. It is a plain bean:
 * setters store values without checks, and setSignFileList keeps the caller's list reference
 * rather than a copy.
 */
package io.wellazo.message.sms.modal;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class AlyunSdkAddSmsSignRequest {

    /**
     * The field name is capitalized, but its getter and setter expose it as the ownerId property.
     */
    private Long OwnerId;

    //"申请说明"
    private String remark;

    //"资源所有者的Aliyun Id"
    private String resourceOwnerAccount;

    //"开通适用场景的主账号ID。"
    private JSONObject resourceOwnerId;

    /**
     * Each entry carries one file's Base64 content and suffix; the field stays null until
     * setSignFileList is called.
     */
    private List<AddSmsSignRequestSignFileList> SignFileList;

    //"签名名称"
    private String SignName;

    //"签名类型
    // 0： 验证码
    // 1： 短信通知
    // 2： 推广短信
    // 3： 国际/港澳台消息
    // 4： 全球消息"
    private Integer signSource;


    public Long getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(Long ownerId) {
        OwnerId = ownerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResourceOwnerAccount() {
        return resourceOwnerAccount;
    }

    public void setResourceOwnerAccount(String resourceOwnerAccount) {
        this.resourceOwnerAccount = resourceOwnerAccount;
    }

    public JSONObject getResourceOwnerId() {
        return resourceOwnerId;
    }

    public void setResourceOwnerId(JSONObject resourceOwnerId) {
        this.resourceOwnerId = resourceOwnerId;
    }



    /**
     * An Integer, so null means no source has been set; the codes 0 to 4 listed at the field are
     * the expected values.
     */
    public Integer getSignSource() {
        return signSource;
    }
    public void setSignSource(Integer signSource) {
        this.signSource = signSource;
    }

    public List<AddSmsSignRequestSignFileList> getSignFileList() {
        return SignFileList;
    }

    public void setSignFileList(List<AddSmsSignRequestSignFileList> signFileList) {
        SignFileList = signFileList;
    }

    public String getSignName() {
        return SignName;
    }

    public void setSignName(String signName) {
        SignName = signName;
    }
}
