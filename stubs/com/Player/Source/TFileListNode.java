/*
 * Stand-in for the camera SDK's tree node, filled from a DevItemInfo by PlayNode.ChangeData.
 */
package com.Player.Source;

public class TFileListNode {
	public String dwNodeId;
	public String dwParentNodeId;
	public String sNodeName;
	public int iNodeType;
	public int id_type;
	public int usVendorId;
	public int iConnMode;
	public String sDevId;
	public String sIpaddr;
	public int usDevPort;
	public String sDevUserName;
	public String sDevPassword;
	public int iChNum;
	public int iStream;
}
