package io.wellazo.message.sms.modal;

/**
 * Named by an interface of this part; nothing here reads or writes its members.
 */
public class AlyunSdkQuerySmsSignRequest {
}
