/*
 * Wraps an entry of the cloud's device list in a TFileListNode and tells cameras from devices. A
 * device node also carries a list of its camera nodes.
 */
package com.Belnolia.entity;

import com.Player.Source.TFileListNode;
import com.Player.web.response.DevItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the account's list: a device, or one of its cameras.
 */
public class PlayNode {
	public static final int TYPE_CAMERA = 2;
	public TFileListNode node = new TFileListNode();
	/** A device's cameras, linked by CommonData.GetChildrenRoute. */
	public List<PlayNode> children = new ArrayList<PlayNode>();

	/**
	 * Copies each field of the cloud entry, one to one, into a fresh node. children stays empty
	 * until the nodes are linked.
	 */
	public static PlayNode ChangeData(DevItemInfo info) {
		PlayNode playNode = new PlayNode();
		TFileListNode node = playNode.node;
		node.dwNodeId = info.node_id;
		node.dwParentNodeId = info.parent_node_id;
		node.sNodeName = info.node_name;
		node.iNodeType = info.node_type;
		node.id_type = info.id_type;
		node.usVendorId = info.vendor_id;
		node.iConnMode = info.conn_mode;
		node.sDevId = info.dev_id;
		node.sIpaddr = info.ip;
		node.usDevPort = info.port;
		node.sDevUserName = info.user;
		node.sDevPassword = info.password;
		node.iChNum = info.channels;
		node.iStream = info.stream;
		return playNode;
	}

	public boolean isCamera() {
		// Node type 2 is a camera; every other type counts as a device.
		return node.iNodeType == TYPE_CAMERA;
	}

	public int getChildrenCount() {
		return children.size();
	}
}
