/*
 * Platform code implements this to show a dialog that reports confirmation through a callback.
 */
package game;

public interface DialogHandler {
	public void showDialog(final String title, final String text, final String okText, final String cancelText, final boolean validate, final ConfirmCallback callback);
}
