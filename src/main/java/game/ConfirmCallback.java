package game;

/**
 * Called by a DialogHandler when the user confirms its dialog.
 */
public interface ConfirmCallback {
	/**
	 * In the credits, confirming the parental gate opens the link.
	 */
	public void onConfirm();
}
