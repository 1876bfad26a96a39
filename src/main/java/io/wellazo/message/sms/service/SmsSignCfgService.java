/*
 * Declares operations on SMS signature configurations and on sending SMS. The signature methods
 * take a SmsSignCfg or an id and return the matching Aliyun SDK request object. sendSmsCode and
 * generalSms return a SmsBodyByAliyun and may throw any exception. vaildSmsCode checks a code for
 * a phone number.
 */
package io.wellazo.message.sms.service;

import io.wellazo.core.Result;
import io.wellazo.message.sms.modal.AlyunSdkAddSmsSignRequest;
import io.wellazo.message.sms.modal.AlyunSdkDeleteSmsSignRequest;
import io.wellazo.message.sms.modal.AlyunSdkModifySmsSignRequest;
import io.wellazo.message.sms.modal.AlyunSdkQuerySmsSignRequest;
import io.wellazo.message.sms.modal.Sms;
import io.wellazo.message.sms.modal.SmsBodyByAliyun;
import io.wellazo.message.sms.modal.SmsSignCfg;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface SmsSignCfgService {

    AlyunSdkAddSmsSignRequest createSmsSign(@NotNull @Valid SmsSignCfg smsSignCfg);

    AlyunSdkDeleteSmsSignRequest deleteSmsSign(@NotNull String id);

    AlyunSdkModifySmsSignRequest modifySmsSign(@NotNull @Valid SmsSignCfg smsSignCfg);

    AlyunSdkQuerySmsSignRequest querySmsSign(@NotNull String id);

    SmsBodyByAliyun sendSmsCode(@NotNull String phone) throws Exception;

    /**
     * It takes a phone number together with a code and reports the outcome in a Result; it
     * declares no checked exception.
     */
    Result vaildSmsCode(@NotNull String phone,@NotNull String code);

    SmsBodyByAliyun generalSms(@NotNull @Valid Sms sms) throws Exception;



}
