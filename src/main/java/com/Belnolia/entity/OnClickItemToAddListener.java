/*
 * Declares no methods, so implementing it adds nothing to a class.
 */
package com.Belnolia.entity;

public interface OnClickItemToAddListener {
}
