/*
 * Supplies the text a header row shows each time it binds.
 */
package com.melrilio.CarMaid.common.delegate;

public interface CommonHeaderInterface {
	public String getHeaderText();
}
