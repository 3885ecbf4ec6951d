/* Plain stand-in of the maker's engine helper library (base.libs): a "done" callback. */
package base.libs.myinterface;

public interface IClose {
	void onClose();
}
