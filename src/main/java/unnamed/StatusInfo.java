/*
 * Mutable holder for a numeric code and a message, and clear() resets them to 0 and null.
 */
package unnamed;

public class StatusInfo {
	public int code = 0;
	public String message = null;

	public void clear() {
		code = 0;
		message = null;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}
}
