package app.common.log;

/**
 * 运行、操作、帧三类日志共用的实体类
 * type	日志类别	Running运行日志，Operate操作日志，Frame帧日志
 * classFirst	日志来源1级
 * classSecond	日志来源2级
 * message	日志内容
 */
public class LogEntry {
	public String  type;			// 日志类别			Running运行日志，Operate操作日志，Frame帧日志
	public String  classFirst;		// 日志来源1级
	public String  classSecond;		// 日志来源2级
	public String  message;	    	// 日志内容
	/**
	 * The constructor leaves type null. Every caller sets it to Running, Operate or Frame before
	 * queueing the entry.
	 */
	public LogEntry(String classFirst, String classSecond, String message){
		this.classFirst = classFirst;
		this.classSecond = classSecond;
		this.message = message;
	}
}
