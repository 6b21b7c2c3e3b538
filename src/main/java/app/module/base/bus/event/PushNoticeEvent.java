package app.module.base.bus.event;

/**
 * 客户端通知推送事件：自编指标服务器推送通知(类型1)后经EventBus发出，无附带数据。
 */
public class PushNoticeEvent {
}
