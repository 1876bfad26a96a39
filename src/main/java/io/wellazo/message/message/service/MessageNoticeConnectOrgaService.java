/*
 * Persists and reads the links between message notices and organisations, keyed by each link's own
 * id.
 */
package io.wellazo.message.message.service;

import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.message.message.model.MessageNoticeConnectOrga;
import io.wellazo.message.message.model.MessageNoticeConnectOrgaQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface MessageNoticeConnectOrgaService {

	/** 
	 * @description  创建
	 */
	String createMessageNoticeConnectOrga(@NotNull@Valid MessageNoticeConnectOrga messageNoticeConnectOrga);
	
	/** 
	 * @description  修改
	 */
	void updateMessageNoticeConnectOrga(@NotNull@Valid MessageNoticeConnectOrga messageNoticeConnectOrga);
	
	/** 
	 * @description  删除
	 */
	void deleteMessageNoticeConnectOrga(@NotNull String id);

	/** 
	 * @description  查询详情
	 */
	@FindOne
	MessageNoticeConnectOrga findOne(@NotNull String id);

	/** 
	 * @description  查询列表
	 */
	@FindList
	List<MessageNoticeConnectOrga> findList(List<String> idList);
	
	/** 
	 * @description  条件查询列表
	 */
    List<MessageNoticeConnectOrga> findMessageNoticeConnectOrgaList(MessageNoticeConnectOrgaQuery messageNoticeConnectOrgaQuery);

}
