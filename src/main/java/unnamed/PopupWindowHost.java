/*
 * Controls a popup's visibility and exposes its DropDownList controller.
 */
package unnamed;

public interface PopupWindowHost
{
	void dismiss();
	DropDownList getController();
	boolean isShowing();
	void show();
}
