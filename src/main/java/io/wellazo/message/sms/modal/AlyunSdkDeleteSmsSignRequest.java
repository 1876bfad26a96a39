/*
 * Holds the parameters for deleting an SMS signature through the Aliyun SDK: owner id, resource
 * owner account and id, and the name of the signature to remove.
 */
package io.wellazo.message.sms.modal;

public class AlyunSdkDeleteSmsSignRequest {

    private Long ownerId;

    //"资源所有者的Aliyun Id，可通过控制台账号信息页面获取。"
    private String resourceOwnerAccount;

    /**
     * The field is capitalized but exposed as the resourceOwnerId property; it is a Long here,
     * while the add request uses a JSONObject.
     */
    private Long ResourceOwnerId;

    //签名名称
    private String signName;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getResourceOwnerAccount() {
        return resourceOwnerAccount;
    }

    public void setResourceOwnerAccount(String resourceOwnerAccount) {
        this.resourceOwnerAccount = resourceOwnerAccount;
    }

    public Long getResourceOwnerId() {
        return ResourceOwnerId;
    }

    public void setResourceOwnerId(Long resourceOwnerId) {
        ResourceOwnerId = resourceOwnerId;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }
}
