/*
 * Stand-in for the camera cloud SDK's node record: a device (node_type 1) or one of its
 * cameras (node_type 2, parent_node_id the device).
 */
package com.Player.web.response;

public class DevItemInfo {
	public String node_id;
	public String parent_node_id;
	public String node_name;
	public int node_type;
	public int id_type;
	public int vendor_id;
	public int conn_mode;
	public String dev_id;
	public String ip;
	public int port;
	public String user;
	public String password;
	public int channels;
	public int stream;
}
