// Stand-in for the SMS SDK's event callback: SMSSDK calls afterEvent on every registered handler.
package cn.smssdk;

public class EventHandler {
	/** Called synchronously on the thread that asked SMSSDK for the event. */
	public void afterEvent(int event, int result, Object data) {
	}
}
