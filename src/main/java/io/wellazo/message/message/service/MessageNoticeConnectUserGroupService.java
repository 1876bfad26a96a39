/*
 * Persists and reads the links between message notices and user groups, keyed by each link's own
 * id.
 */
package io.wellazo.message.message.service;

import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroup;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroupQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface MessageNoticeConnectUserGroupService {

	/** 
	 * @description  创建
	 */
	String createMessageNoticeConnectUserGroup(@NotNull@Valid MessageNoticeConnectUserGroup messageNoticeConnectUserGroup);
	
	/** 
	 * @description  修改
	 */
	void updateMessageNoticeConnectUserGroup(@NotNull@Valid MessageNoticeConnectUserGroup messageNoticeConnectUserGroup);
	
	/** 
	 * @description  删除
	 */
	void deleteMessageNoticeConnectUserGroup(@NotNull String id);

	/** 
	 * @description  查询详情
	 */
	@FindOne
	MessageNoticeConnectUserGroup findOne(@NotNull String id);

	/** 
	 * @description  查询列表
	 */
	@FindList
	List<MessageNoticeConnectUserGroup> findList(List<String> idList);
	
	/** 
	 * @description  条件查询列表
	 */
    List<MessageNoticeConnectUserGroup> findMessageNoticeConnectUserGroupList(MessageNoticeConnectUserGroupQuery messageNoticeConnectUserGroupQuery);

}
