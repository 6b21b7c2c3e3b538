package app.core.quote.protocol.bean;

/**
 * 自编指标连接被服务器踢下线的事件，由图表界面接收
 */
public class SelfIndexKickedEvent {
}
