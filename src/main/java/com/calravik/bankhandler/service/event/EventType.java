package com.calravik.bankhandler.service.event;

/**
 * Event codes sent with a notice; CustomEvent maps some of them to EventAction codes.
 * TYPE_REDPACKET_REC and TYPE_ADVERTISEMENT share 0x0e, so a switch on the value cannot tell them
 * apart.
 */
public interface EventType {

  /**
   * 基础信息-车系
   */
  int TYPE_CAR_BRAND = 0x01;
  /**
   * 基础信息- 车型
   */
  int TYPE_CAR_MODEL = 0x02;
  /**
   * 基础信息-车型
   */
  int TYPE_CAR_STYLE = 0x03;
  /**
   * 开通权限的配置信息
   */
  int TYPE_PATH_CONFIG = 0x09;

  /**
   * 静态配置的权限更新
   */
  int TYPE_PERMISSION_STATIC_CONFIG = 0x0a;

  /**
   * 违章详情接口的更新
   */
  int TYPE_BREAK_RULE = 0x0b;

  /**
   * 新版的人工查询违章接口通知
   */
  int TYPE_BREAK_RULE_NEW = 0x0d;

  /**
   * 地区智能获取接口更新 或者区域限制接口
   */
  int TYPE_REGION = 0x0c;

  /**
   * 获取银行列表
   */
  int TYPE_BANK = 0x07;

  /**
   * 拉取推送
   */
  int TYPE_NOTIFICATION = 0x06;
  /**
   * 普通类型 不做处理
   */

  int TYPE_NORMAL = 0x00;

  /**
   * 拉取我的界面的通知 没有
   */

  int TYPE_MINE_TAB_NOTICE = 14004;

  /**
   * 上传用户的个人详细信息
   */
  int TYPE_UPLOAD_USERINFO = 14003;

  /**
   * 红包相关的推送通知
   */
  int TYPE_REDPACKET_REC = 0x0e;
  /**
   * 应用市场的信息推送
   */
  int TYPE_ADVERTISEMENT = 0x0e;

  /**
   * 我的风险界面拉取信息通知
   */
  int TYPE_USER_INFO = 15;

  /**
   * 信用通过的回调
   */
  @Deprecated
  int TYPE_CREDIT_PASS = 16;
  /**
   * 经纪人公司邀请的回调
   */
  int TYPE_MANAGER_INVITE = 17;

  /**
   * 新版本的更新回调
   */
  int TYPE_CHECK_APP_UPDATE = 18;

  /**
   * 静态数据检查更新代码
   */
  int TYPE_CHECK_STATIC_UPDATE = 19;

  /**
   * 跳转location 事件
   */
  int TYPE_JUMP_LOCATION = 20;
  /**
   * 车有主事件 通知
   */
  int TYPE_HOST_MODIFY = 21;

  /**
   * 车型所属的厂商信息
   */
  int TYPE_CAR_FACTORY = 22;

  int TYPE_SPECIAL_THEME = 23;

  /**
   * 权限的事件
   */
  int TYPE_PERMISSION = 14002;
}
