package BELDABEX.OBJECT;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserIndexListApplyTaskTest {

	/** 指数名单申请：按描述符设上帐号（如 TextFormat、JSON 所做），消息带着它，打印出来也是它 */
	@Test
	public void useridSetThroughTheDescriptorIsCarriedAndPrinted() {
		UserIndexListApplyTask.UserIndexListApplyTask_PB message = UserIndexListApplyTask.UserIndexListApplyTask_PB.newBuilder()
				.setField(UserIndexListApplyTask.UserIndexListApplyTask_PB.getDescriptor().findFieldByName("userid"), "8001")
				.build();
		assertEquals("8001", message.getUserid());
		assertEquals("userid: \"8001\"\n", message.toString());
	}
}
