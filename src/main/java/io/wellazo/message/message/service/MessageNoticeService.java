/*
 * Manages message notice configurations. Writes take a MessageNoticeCreate, which carries
 * recipient sets, while reads return MessageNotice. Both query methods take a MessageNoticeQuery,
 * whose default sort is descending on type.
 */
package io.wellazo.message.message.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.message.message.model.MessageNotice;
import io.wellazo.message.message.model.MessageNoticeCreate;
import io.wellazo.message.message.model.MessageNoticeQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JoinProvider(model = MessageNotice.class)
public interface MessageNoticeService {

	/** 
	 * @description  创建
	 */
	String createMessageNotice(@NotNull@Valid MessageNoticeCreate messageNoticeCreate);
	
	/** 
	 * @description  修改
	 */
	void updateMessageNotice(@NotNull@Valid MessageNoticeCreate messageNoticeCreate);
	
	/** 
	 * @description  删除
	 */
	void deleteMessageNotice(@NotNull String id);

	/** 
	 * @description  查询详情
	 */
	@FindOne
	MessageNotice findOne(@NotNull String id);

	/** 
	 * @description  查询列表
	 */
	@FindList
	List<MessageNotice> findList(List<String> idList);
	
	/** 
	 * @description  条件查询列表
	 */
    List<MessageNotice> findMessageNoticeList(MessageNoticeQuery messageNoticeQuery);
    /**
     * 
     * 条件分页查询
     * 
     * @param messageNoticeQuery 分页参数实体
     * @return 消息通知配置分页列表
     */
    Pagination<MessageNotice> findMessageNoticePage(MessageNoticeQuery messageNoticeQuery);
}
