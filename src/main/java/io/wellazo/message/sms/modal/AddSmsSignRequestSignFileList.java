/*
 * Holds one file attached to an SMS signature request: its Base64-encoded content and its file
 * suffix, behind plain getters and setters.
 */
package io.wellazo.message.sms.modal;

public class AddSmsSignRequestSignFileList {

    //"文件内容BASE64编码字符串
    private String fileContents;

    //"SignFileList.N.FileSuffix" : "
    // 文件的后缀类型，取值：jpg、jpeg、gif、png、bmp
    private String fileSuffix;

    public String getFileContents() {
        return fileContents;
    }

    public void setFileContents(String fileContents) {
        this.fileContents = fileContents;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    /**
     * The suffix is stored as given; nothing here checks it against the listed image types.
     */
    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
