/*
 * Models one socket push: status fields at the top, a PushContent with title, body, url and nav,
 * and under it a list of PushButton entries. PushContent and PushButton are inner, non-static
 * classes, so each one needs an enclosing instance, as in content.new PushButton(). At each level,
 * toString builds a newline-ended line and puts it in front of the dumps of the level below.
 */
package com.dorrazo.advanced.communication.trade.struct;

import java.util.ArrayList;

//通道推送信息声明
public class SocketPushMessage {
	private String code;
	private boolean status;
	private String message;
	private String nowTime;

	/**
	 * Created together with the message and never replaced; callers fill it through getContent.
	 */
	private PushContent content = new PushContent();

	public void setCode(String code) {
		this.code = code;
	}

	

	public void setMessage(String message) {
		this.message = message;
	}



	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	
	@Override
	public String toString() {
		// Starts from the content dump, then inserts the status line at index 0, so the output
		// reads status line, content line, then one line per button.
		StringBuilder info =new StringBuilder();
		info.append(getContent().toString());
		String t = "socketIO推送消息状态：";
		t += "code:";
		t += code;
		t += ",status:";
		t += status;
		t += ",message:";
		t += message;
		t += ",nowTime:";
		t += nowTime;
		t += "\n" ;
		info.insert(0, t);
		return info.toString();
	}

	/**
	 * Takes a Boolean but stores a primitive, so passing null throws a NullPointerException on
	 * unboxing.
	 */
	public void setStatus(Boolean status) {
		this.status = status;
	}


	public PushContent getContent() {
		return content;
	}

	public class PushContent {
		private int messageType;
		private String title;
		private String body;
		private String url;
		private boolean nav;
		/**
		 * Starts empty; buttons are added through getButtons, and toString prints them in list
		 * order.
		 */
		private ArrayList<PushButton> buttons = new ArrayList<PushButton>();

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		

		public int getMessageType() {
			return messageType;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public boolean isNav() {
			return nav;
		}
		
		@Override
		public String toString() {
			// Button lines are appended first and the content line is then inserted before them,
			// which keeps the content line on top.
			StringBuilder info =new StringBuilder();
			for(PushButton item :buttons){
				info.append(item.toString());
			}
			String t = "socketIO推送消息内容：";
			t += "messagetype:";
			t += messageType;
			t += ",body:";
			t += body;
			t += ",url:";
			t += url;
			t += ",nav:";
			t += nav;
			t += ",title:";
			t += title;
			t += "\n" ;
			
			info.insert(0, t);
			
			return info.toString();
		}

		public String getBody() {
			return body;
		}

		public ArrayList<PushButton> getButtons() {
			return buttons;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setNav(boolean nav) {
			this.nav = nav;
		}

		public class PushButton {
			private String text;
			private String mode;
			/**
			 * sort is only stored and printed here; the buttons list keeps insertion order
			 * whatever the sort values are.
			 */
			private int sort;
			private String title;
			private String url;
			private boolean nav;

			public String getMode() {
				return mode;
			}

			

			public void setText(String text) {
				this.text = text;
			}

			public String getText() {
				return text;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getUrl() {
				return url;
			}

			public boolean isNav() {
				return nav;
			}


			
			@Override
			public String toString() {
				String t = "socketIO推送Button信息：";
				t += "text:";
				t += text;
				t += ",mode:";
				t += mode;
				t += ",sort:";
				t += sort;
				t += ",url:";
				t += url;
				t += ",nav:";
				t += nav;
				t += ",title:";
				t += title;
				t += "\n" ;
				
				return t;
			}

			public void setMode(String mode) {
				this.mode = mode;
			}
			
			public int getSort() {
				return sort;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getTitle() {
				return title;
			}

			public void setSort(int sort) {
				this.sort = sort;
			}

			
			public void setNav(boolean nav) {
				this.nav = nav;
			}

		}
	}

}
