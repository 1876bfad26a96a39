/*
 * Persists and reads the links between message notices and users, keyed by each link's own id.
 */
package io.wellazo.message.message.service;

import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.message.message.model.MessageNoticeConnectUser;
import io.wellazo.message.message.model.MessageNoticeConnectUserQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface MessageNoticeConnectUserService {

	/** 
	 * @description  创建
	 */
	String createMessageNoticeConnectUser(@NotNull@Valid MessageNoticeConnectUser messageNoticeConnectUser);
	
	/** 
	 * @description  修改
	 */
	void updateMessageNoticeConnectUser(@NotNull@Valid MessageNoticeConnectUser messageNoticeConnectUser);
	
	/** 
	 * @description  删除
	 */
	void deleteMessageNoticeConnectUser(@NotNull String id);

	/** 
	 * @description  查询详情
	 */
	@FindOne
	MessageNoticeConnectUser findOne(@NotNull String id);

	/** 
	 * @description  查询列表
	 */
	@FindList
	List<MessageNoticeConnectUser> findList(List<String> idList);
	
	/** 
	 * @description  条件查询列表
	 */
    List<MessageNoticeConnectUser> findMessageNoticeConnectUserList(MessageNoticeConnectUserQuery messageNoticeConnectUserQuery);

}
