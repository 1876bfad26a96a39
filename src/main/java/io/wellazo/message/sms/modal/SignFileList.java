/*
 * Pairs a Base64-encoded file body with its file suffix, the same two values as
 * AddSmsSignRequestSignFileList but kept in capitalized fields that the accessors expose as
 * fileContents and fileSuffix.
 */
package io.wellazo.message.sms.modal;

public class SignFileList {

    //"文件内容BASE64编码字符串
    private String FileContents;

    //"SignFileList.N.FileSuffix" : "
    // 文件的后缀类型，取值：jpg、jpeg、gif、png、bmp
    private String FileSuffix;

    public String getFileContents() {
        return FileContents;
    }

    public void setFileContents(String fileContents) {
        FileContents = fileContents;
    }

    public String getFileSuffix() {
        return FileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        FileSuffix = fileSuffix;
    }
}
