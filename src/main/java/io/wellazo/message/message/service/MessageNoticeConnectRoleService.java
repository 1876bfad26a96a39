/*
 * Persists and reads the links between message notices and roles, keyed by each link's own id.
 */
package io.wellazo.message.message.service;

import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.message.message.model.MessageNoticeConnectRole;
import io.wellazo.message.message.model.MessageNoticeConnectRoleQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface MessageNoticeConnectRoleService {

	/** 
	 * @description  创建
	 */
	String createMessageNoticeConnectRole(@NotNull@Valid MessageNoticeConnectRole messageNoticeConnectRole);
	
	/** 
	 * @description  修改
	 */
	void updateMessageNoticeConnectRole(@NotNull@Valid MessageNoticeConnectRole messageNoticeConnectRole);
	
	/** 
	 * @description  删除
	 */
	void deleteMessageNoticeConnectRole(@NotNull String id);

	/** 
	 * @description  查询详情
	 */
	@FindOne
	MessageNoticeConnectRole findOne(@NotNull String id);

	/** 
	 * @description  查询列表
	 */
	@FindList
	List<MessageNoticeConnectRole> findList(List<String> idList);
	
	/** 
	 * @description  条件查询列表
	 */
    List<MessageNoticeConnectRole> findMessageNoticeConnectRoleList(MessageNoticeConnectRoleQuery messageNoticeConnectRoleQuery);

}
